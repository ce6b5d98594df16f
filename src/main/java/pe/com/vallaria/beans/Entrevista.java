/*
 * Sugar ORM record for an interview result: an identrevista, the student and cycle ids, the
 * presentacion, aptitud and conocimientos results with an observation text for each, and a
 * promedio. Every result, including promedio, is a String, so no arithmetic is done here.
 */
package pe.com.vallaria.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class Entrevista extends SugarRecord implements Serializable {

    /**
     * Separate from SugarRecord's own row id; the constructor and the methods setIdentrevista and
     * setId(int) write it.
     */
    private int identrevista;
    private int idalumno;
    private String presentacion;
    private String aptitud;
    private String conocimientos;
    /**
     * Kept as a String, so it is not computed from the three results in this class.
     */
    private String promedio;
    private String observacionpresentacion;
    private String observacionaptitud;
    private String observacionconocimientos;
    private int idcicloacademico;


    /**
     * Empty constructor required by Sugar ORM to rebuild rows.
     */
    public Entrevista() {
    }

    /**
     * Ten positional arguments, seven of them Strings; three results and their three observations
     * alternate by type only in name, so order must match the fields exactly.
     */
    public Entrevista(int identrevista, int idalumno, String presentacion, String aptitud, String conocimientos, String promedio,
                      String observacionpresentacion, String observacionaptitud, String observacionconocimientos, int idcicloacademico) {
        this.identrevista = identrevista;
        this.idalumno = idalumno;
        this.presentacion = presentacion;
        this.aptitud = aptitud;
        this.conocimientos = conocimientos;
        this.promedio = promedio;
        this.observacionpresentacion = observacionpresentacion;
        this.observacionaptitud = observacionaptitud;
        this.observacionconocimientos = observacionconocimientos;
        this.idcicloacademico = idcicloacademico;

    }

    public int getIdentrevista() {
        return identrevista;
    }

    public void setIdentrevista(int identrevista) {
        this.identrevista = identrevista;
    }

    public int getIdcicloacademico() {
        return idcicloacademico;
    }

    public void setIdcicloacademico(int idcicloacademico) {
        this.idcicloacademico = idcicloacademico;
    }

    /**
     * Returns the same field as getIdentrevista.
     */
    public int getIdEntrevista() {
        return identrevista;
    }

    /**
     * An overload taking int, not an override of SugarRecord's setId(Long): a call with an int
     * argument changes identrevista, while a Long argument changes the ORM row id.
     */
    public void setId(int id) {
        this.identrevista = id;
    }

    public int getIdalumno() {
        return idalumno;
    }

    public void setIdalumno(int idalumno) {
        this.idalumno = idalumno;
    }

    public String getPresentacion() {
        return presentacion;
    }

    public void setPresentacion(String presentacion) {
        this.presentacion = presentacion;
    }

    public String getAptitud() {
        return aptitud;
    }

    public void setAptitud(String aptitud) {
        this.aptitud = aptitud;
    }

    public String getConocimientos() {
        return conocimientos;
    }

    public void setConocimientos(String conocimientos) {
        this.conocimientos = conocimientos;
    }

    public String getPromedio() {
        return promedio;
    }

    public void setPromedio(String promedio) {
        this.promedio = promedio;
    }

    public String getObservacionpresentacion() {
        return observacionpresentacion;
    }

    public void setObservacionpresentacion(String observacionpresentacion) {
        this.observacionpresentacion = observacionpresentacion;
    }

    public String getObservacionaptitud() {
        return observacionaptitud;
    }

    public void setObservacionaptitud(String observacionaptitud) {
        this.observacionaptitud = observacionaptitud;
    }

    public String getObservacionconocimientos() {
        return observacionconocimientos;
    }

    public void setObservacionconocimientos(String observacionconocimientos) {
        this.observacionconocimientos = observacionconocimientos;
    }

}
