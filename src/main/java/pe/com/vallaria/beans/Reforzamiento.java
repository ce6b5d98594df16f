/*
 * A reinforcement class timetable image stored through Sugar ORM, kept as bytes with its
 * description.
 */
package pe.com.vallaria.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * One timetable image of a reinforcement class, shown from fechainicio to fechafin.
 */
public class Reforzamiento extends SugarRecord implements Serializable {
    private int idreforzamiento;
    private String descripcion;
    /**
     * Both dates are kept as the text that was received; nothing here parses or compares them.
     */
    private String fechainicio;
    private String fechafin;
    private byte[] imagen;

    public Reforzamiento() {
    }

    public Reforzamiento(int idreforzamiento, String descripcion, String fechainicio, String fechafin, byte[] imagen) {
        this.idreforzamiento = idreforzamiento;
        this.descripcion = descripcion;
        this.fechainicio = fechainicio;
        this.fechafin = fechafin;
        this.imagen = imagen;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public byte[] getImagen() {
        return imagen;
    }
}
