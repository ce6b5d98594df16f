/*
 * Holds one row of idalum, nombrecompleto, nombespecialidad, puntaje, porcentaje, fecha and
 * idcicloacademico, persisted as a table row through SugarRecord. The class is plain data: the
 * constructor copies all seven arguments, and the no-arg form is the one Sugar ORM needs to
 * rebuild rows.
 */
package pe.com.vallaria.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class Puestos extends SugarRecord implements Serializable{

    private int idalum;
    private String nombrecompleto;
    private String nombespecialidad;
    /**
     * puntaje and porcentaje are text, so sorting rows by them compares strings unless the caller
     * parses them first; for example, "9" sorts after "10".
     */
    private String puntaje;
    private String porcentaje;
    private String fecha;
    private int idcicloacademico;

    public Puestos() {
    }

    public Puestos(int idalum, String nombrecompleto, String nombespecialidad, String puntaje, String porcentaje, String fecha, int idcicloacademico) {
        this.idalum = idalum;
        this.nombrecompleto = nombrecompleto;
        this.nombespecialidad = nombespecialidad;
        this.puntaje = puntaje;
        this.porcentaje = porcentaje;
        this.fecha = fecha;
        // idcicloacademico is the last constructor argument, although its getter and setter come
        // first in the class.
        this.idcicloacademico=idcicloacademico;
    }

    public int getIdcicloacademico() {
        return idcicloacademico;
    }

    public void setIdcicloacademico(int idcicloacademico) {
        this.idcicloacademico = idcicloacademico;
    }

    public int getIdalum() {
        return idalum;
    }

    public void setIdalum(int idalum) {
        this.idalum = idalum;
    }

    public String getNombrecompleto() {
        return nombrecompleto;
    }

    public void setNombrecompleto(String nombrecompleto) {
        this.nombrecompleto = nombrecompleto;
    }

    public String getNombespecialidad() {
        return nombespecialidad;
    }

    public void setNombespecialidad(String nombespecialidad) {
        this.nombespecialidad = nombespecialidad;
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

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }
}
