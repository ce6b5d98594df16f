/*
 * Holds one specialty's maximum and minimum score together with its academic area and exam name.
 * As a SugarRecord each instance maps to a database row, and it is Serializable so it can be put
 * into an Intent extra; RestClient's list call returns lists of this type.
 */
package pe.com.vallaria.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class Puntajespecialidad extends SugarRecord implements Serializable {
    private int idespecialidad;
    private String nombreespecialidad;
    private int idareaacademica;
    private String areaacademica;
    /**
     * Both scores are kept as strings, so any numeric comparison needs parsing first.
     */
    private String puntmax;
    private String puntmin;
    private String nombrexamen;

    /**
     * Arguments follow the field order, including max before min; the last argument fills
     * nombrexamen.
     */
    public Puntajespecialidad(int idespecilidad, String nombespecialidad, int idareaacademica, String areaacademica, String puntmax, String puntmin, String nombexam) {
        this.idespecialidad = idespecilidad;
        this.nombreespecialidad = nombespecialidad;
        this.idareaacademica = idareaacademica;
        this.areaacademica = areaacademica;
        this.puntmax = puntmax;
        this.puntmin = puntmin;
        this.nombrexamen = nombexam;
    }

    /**
     * Sugar ORM builds rows read back from the database through a no-argument constructor, so keep
     * this one.
     */
    public Puntajespecialidad(){

    }

    public int getIdespecialidad() {
        return idespecialidad;
    }

    public void setIdespecialidad(int idespecialidad) {
        this.idespecialidad = idespecialidad;
    }

    public String getNombreespecialidad() {
        return nombreespecialidad;
    }

    public void setNombreespecialidad(String nombreespecialidad) {
        this.nombreespecialidad = nombreespecialidad;
    }

    public int getIdareaacademica() {
        return idareaacademica;
    }

    public void setIdareaacademica(int idareaacademica) {
        this.idareaacademica = idareaacademica;
    }

    public String getAreaacademica() {
        return areaacademica;
    }

    public void setAreaacademica(String areaacademica) {
        this.areaacademica = areaacademica;
    }

    public String getPuntmin() {
        return puntmin;
    }

    public void setPuntmin(String puntmin) {
        this.puntmin = puntmin;
    }

    public String getPuntmax() {
        return puntmax;
    }

    public void setPuntmax(String puntmax) {
        this.puntmax = puntmax;
    }

    public String getNombrexamen() {
        return nombrexamen;
    }

    public void setNombrexamen(String nombrexamen) {
        this.nombrexamen = nombrexamen;
    }
}
