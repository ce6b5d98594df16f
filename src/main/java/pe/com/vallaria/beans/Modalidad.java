/*
 * Keeps a persisted pair of an int idmodalidad and its nombremodalidad text; SugarRecord stores
 * each instance as a table row, and toString yields just the name, so anything that prints the
 * object as a string shows that text.
 */
package pe.com.vallaria.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class Modalidad extends SugarRecord implements Serializable {
    private int idmodalidad;
    private String nombremodalidad;
    public Modalidad() {
    }

    public Modalidad(int idmodalidad, String nombremodalidad) {
        this.idmodalidad = idmodalidad;
        this.nombremodalidad = nombremodalidad;
    }

    public int getIdmodalidad() {
        return idmodalidad;
    }

    public void setIdmodalidad(int idmodalidad) {
        this.idmodalidad = idmodalidad;
    }

    public String getNombremodalidad() {
        return nombremodalidad;
    }

    public void setNombremodalidad(String nombremodalidad) {
        this.nombremodalidad = nombremodalidad;
    }

    @Override
    public String toString() {
        // Returns null when no name was set, as after the no-arg constructor.
        return this.nombremodalidad;
    }
}
