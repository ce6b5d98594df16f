/*
 * Holds one notification row tied to an idalum value, with title, description, date and platform
 * kept as text and an int estadonotificacion. SugarRecord persists each instance. The
 * five-argument constructor starts the state at 1, while the no-arg constructor, which Sugar ORM
 * uses to rebuild rows, leaves it at 0.
 */
package pe.com.vallaria.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class Notificaciones extends SugarRecord implements Serializable {
    private int idalum;
    private String Titulo;
    private String Descripcion;
    /**
     * The date is kept as text, and nothing here parses or validates it.
     */
    private String Fecha;
    private int estadonotificacion;
    private String Plataforma;

    public Notificaciones() {
    }

    public Notificaciones(int idalum, String Titulo, String Descripcion, String Fecha,String Plataforma) {
        this.idalum = idalum;
        this.Titulo = Titulo;
        this.Descripcion = Descripcion;
        this.Fecha = Fecha;
        // New notifications start in state 1 whatever the caller passes, because there is no
        // parameter for it; setEstadonotificacion changes it afterwards.
        this.estadonotificacion=1;
        this.Plataforma=Plataforma;
    }

    public int getIdalum() {
        return idalum;
    }

    public void setIdalum(int idalum) {
        this.idalum = idalum;
    }

    public String getTitulo() {
        return Titulo;
    }

    public void setTitulo(String titulo) {
        Titulo = titulo;
    }

    public String getDescripcion() {
        return Descripcion;
    }

    public void setDescripcion(String descripcion) {
        Descripcion = descripcion;
    }

    public String getFecha() {
        return Fecha;
    }

    public void setFecha(String fecha) {
        Fecha = fecha;
    }

    public int getEstadonotificacion() {
        return estadonotificacion;
    }

    public void setEstadonotificacion(int estadonotificacion) {
        this.estadonotificacion = estadonotificacion;
    }

    public String getPlataforma() {
        return Plataforma;
    }

    public void setPlataforma(String plataforma) {
        Plataforma = plataforma;
    }
}
