/*
 * A mock exam stored through Sugar ORM with its description, date, answer key and type codes. The
 * constructor does not set estado, so a new record starts at 0. rendir_simulacro reads it back
 * after sending and treats 1 as accepted.
 */
package pe.com.vallaria.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * A mock exam the student can take; estado turns 1 once the answers are accepted.
 */
public class Simulacro extends SugarRecord implements Serializable {
    private int idsimulacro;
    private int item;
    private String descripcion;
    private String fecha;
    private String respuesta;
    private int totalalternativa;
    private int modalidad;
    private int dato;
    private int subtipo;
    private int tipo;
    /**
     * Has no setter here; only code that writes the record can change it.
     */
    private int estado;

    public Simulacro() {
    }

    public Simulacro(int idsimulacro, int item, String descripcion, String fecha, String respuesta, int totalalternativa, int modalidad, int dato, int subtipo, int tipo) {
        this.idsimulacro = idsimulacro;
        this.item = item;
        this.descripcion = descripcion;
        this.fecha = fecha;
        this.respuesta = respuesta;
        this.totalalternativa = totalalternativa;
        this.modalidad = modalidad;
        this.dato = dato;
        this.subtipo = subtipo;
        this.tipo = tipo;
    }

    public int getIdsimulacro() {
        return idsimulacro;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getFecha() {
        return fecha;
    }

    /**
     * The number of options per question that the exam declares.
     */
    public int getTotalAlternativa() {
        return totalalternativa;
    }

    public int getEstado() {
        return estado;
    }
}
