/*
 * Sugar ORM record for one schedule slot, flattening cycle, descripcion, alias, aula, day, start
 * and end times, asignatura with abreviatura, and a user's idusua, nombre and apellido into a
 * single row. All times and names are text, and the class is Serializable.
 */
package pe.com.vallaria.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class Horario extends SugarRecord implements Serializable {

    private int idciclo;
    private String descripcion;
    private String alias;
    private String aula;
    /**
     * iddia and dia describe the same day in two forms; the setters update them independently, so
     * callers must keep them consistent.
     */
    private int iddia;
    private String dia;
    /**
     * hrinicio and hrfin are plain strings, so comparing slots orders them by text, not by time.
     */
    private String hrinicio;
    private String hrfin;
    private String asignatura;
    private String abreviatura;
    /**
     * idusua is stored next to copies of nombre and apellido, so a change to that user elsewhere
     * does not update this row.
     */
    private int idusua;
    private String nombre;
    private String apellido;

    /**
     * Empty constructor required by Sugar ORM to rebuild rows.
     */
    public Horario() {
    }

    /**
     * Thirteen positional arguments, eleven of them Strings; an argument in the wrong place still
     * compiles and lands in the wrong column.
     */
    public Horario(int idciclo, String descripcion, String alias, String aula, int iddia, String dia, String hrinicio,
                   String hrfin, String asignatura, String abreviatura, int idusua, String nombre, String apellido) {
        this.idciclo = idciclo;
        this.descripcion = descripcion;
        this.alias = alias;
        this.aula = aula;
        this.iddia = iddia;
        this.dia = dia;
        this.hrinicio = hrinicio;
        this.hrfin = hrfin;
        this.asignatura = asignatura;
        this.abreviatura = abreviatura;
        this.idusua = idusua;
        this.nombre = nombre;
        this.apellido = apellido;
    }

    public int getIdciclo() {
        return idciclo;
    }

    public void setIdciclo(int idciclo) {
        this.idciclo = idciclo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAula() {
        return aula;
    }

    public void setAula(String aula) {
        this.aula = aula;
    }

    public int getIddia() {
        return iddia;
    }

    public void setIddia(int iddia) {
        this.iddia = iddia;
    }

    public String getDia() {
        return dia;
    }

    public void setDia(String dia) {
        this.dia = dia;
    }

    public String getHrinicio() {
        return hrinicio;
    }

    public void setHrinicio(String hrinicio) {
        this.hrinicio = hrinicio;
    }

    public String getHrfin() {
        return hrfin;
    }

    public void setHrfin(String hrfin) {
        this.hrfin = hrfin;
    }

    public String getAsignatura() {
        return asignatura;
    }

    public void setAsignatura(String asignatura) {
        this.asignatura = asignatura;
    }

    public String getAbreviatura() {
        return abreviatura;
    }

    public void setAbreviatura(String abreviatura) {
        this.abreviatura = abreviatura;
    }

    public int getIdusua() {
        return idusua;
    }

    public void setIdusua(int idusua) {
        this.idusua = idusua;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getApellido() {
        return apellido;
    }

    public void setApellido(String apellido) {
        this.apellido = apellido;
    }
}
