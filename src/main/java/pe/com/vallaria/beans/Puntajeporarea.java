/*
 * Holds one row tying an idalumno and idsimulacro to a descripcion and abreviatura. It stores the
 * int counts buenas, malas and sincontestar; puntaje, porcentaje and nota as text; an idmodalidad;
 * and int prmin and prmax. SugarRecord persists each instance. The 16-argument constructor fills
 * every field, while the no-arg constructor, which Sugar ORM uses to rebuild rows, leaves ints at
 * 0 and strings null. No value is derived inside the class.
 */
package pe.com.vallaria.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class Puntajeporarea extends SugarRecord implements Serializable {

    /**
     * Sugar ORM derives column names from field names, so renaming id_alumnosinhabl or any other
     * field points it at a different column.
     */
    private int id_alumnosinhabl;
    private String descripcion;
    private String abreviatura;
    private int idalumnosimulacro;
    private int idsimulacro;
    private int idalumno;
    private String fecha;
    /**
     * buenas, malas and sincontestar are stored independently, and nothing checks them against
     * each other or against puntaje; values such as 20, 5 and 3 are kept exactly as passed.
     */
    private int buenas;
    private int malas;
    private int sincontestar;
    /**
     * puntaje and porcentaje are text while the counts above are ints, so arithmetic combining
     * them needs parsing first.
     */
    private String puntaje;
    private String porcentaje;
    private int idmodalidad;
    /**
     * nota is also text; nothing here derives it from the counts or from puntaje.
     */
    private String nota;

    /**
     * prmin and prmax are stored as given; nothing checks that prmin is at most prmax.
     */
    private int prmin;
    private int prmax;

    public Puntajeporarea() {
    }

    /**
     * Arguments map one-to-one onto fields in declaration order, with prmin and prmax last.
     */
    public Puntajeporarea(int id_alumnosinhabl, String descripcion, String abreviatura, int idalumnosimulacro, int idsimulacro, int idalumno, String fecha, int buenas, int malas, int sincontestar, String puntaje, String porcentaje, int idmodalidad, String nota, int prmin, int prmax) {
        this.id_alumnosinhabl = id_alumnosinhabl;
        this.descripcion = descripcion;
        this.abreviatura = abreviatura;
        this.idalumnosimulacro = idalumnosimulacro;
        this.idsimulacro = idsimulacro;
        this.idalumno = idalumno;
        this.fecha = fecha;
        this.buenas = buenas;
        this.malas = malas;
        this.sincontestar = sincontestar;
        this.puntaje = puntaje;
        this.porcentaje = porcentaje;
        this.idmodalidad = idmodalidad;
        this.nota = nota;
        this.prmin = prmin;
        this.prmax = prmax;
    }

    public int getId_alumnosinhabl() {
        return id_alumnosinhabl;
    }

    public void setId_alumnosinhabl(int id_alumnosinhabl) {
        this.id_alumnosinhabl = id_alumnosinhabl;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getAbreviatura() {
        return abreviatura;
    }

    public void setAbreviatura(String abreviatura) {
        this.abreviatura = abreviatura;
    }

    public int getIdalumnosimulacro() {
        return idalumnosimulacro;
    }

    public void setIdalumnosimulacro(int idalumnosimulacro) {
        this.idalumnosimulacro = idalumnosimulacro;
    }

    public int getIdsimulacro() {
        return idsimulacro;
    }

    public void setIdsimulacro(int idsimulacro) {
        this.idsimulacro = idsimulacro;
    }

    public int getIdalumno() {
        return idalumno;
    }

    public void setIdalumno(int idalumno) {
        this.idalumno = idalumno;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public int getBuenas() {
        return buenas;
    }

    public void setBuenas(int buenas) {
        this.buenas = buenas;
    }

    public int getMalas() {
        return malas;
    }

    public void setMalas(int malas) {
        this.malas = malas;
    }

    public int getSincontestar() {
        return sincontestar;
    }

    public void setSincontestar(int sincontestar) {
        this.sincontestar = sincontestar;
    }

    public String getPuntaje() {
        return puntaje;
    }

    public void setPuntaje(String puntaje) {
        this.puntaje = puntaje;
    }

    public String getPorcentaje() {
        return porcentaje;
    }

    public void setPorcentaje(String porcentaje) {
        this.porcentaje = porcentaje;
    }

    public int getIdmodalidad() {
        return idmodalidad;
    }

    public void setIdmodalidad(int idmodalidad) {
        this.idmodalidad = idmodalidad;
    }

    public String getNota() {
        return nota;
    }

    public void setNota(String nota) {
        this.nota = nota;
    }

    public int getPrmin() {
        return prmin;
    }

    public void setPrmin(int prmin) {
        this.prmin = prmin;
    }

    public int getPrmax() {
        return prmax;
    }

    public void setPrmax(int prmax) {
        this.prmax = prmax;
    }
}
