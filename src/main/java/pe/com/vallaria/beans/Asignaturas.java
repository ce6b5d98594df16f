/*
 * Sugar ORM record tying an idaignatura to an idsimulacro, with its descripcion and abreviatura
 * texts. It is Serializable, so instances can be written as Java serialized objects.
 */
package pe.com.vallaria.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class Asignaturas extends SugarRecord implements Serializable {

    private int idsimulacro;
    private int idaignatura;
    private String descripcion;
    private String abreviatura;

    /**
     * Empty constructor needed by Sugar ORM to create instances when loading rows.
     */
    public Asignaturas() {

    }
    /**
     * Sets every field; the two int arguments come first and are easy to swap because they share a
     * type.
     */
    public Asignaturas(int idsimulacro, int idaignatura, String descripcion, String abreviatura) {
        this.idsimulacro = idsimulacro;
        this.idaignatura = idaignatura;
        this.descripcion = descripcion;
        this.abreviatura = abreviatura;
    }

    public int getIdsimulacro() {
        return idsimulacro;
    }

    public void setIdsimulacro(int idsimulacro) {
        this.idsimulacro = idsimulacro;
    }

    public int getIdaignatura() {
        return idaignatura;
    }

    public void setIdaignatura(int idaignatura) {
        this.idaignatura = idaignatura;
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
}
