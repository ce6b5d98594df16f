/*
 * Sugar ORM record for one attendance entry: a iddiacla, the fecha and horam texts, the cycle and
 * student ids, and the motivo, estado, turno and justificacion texts. Dates and times stay as
 * plain strings with no parsing or validation, and the class is Serializable.
 */
package pe.com.vallaria.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class Asistencia extends SugarRecord implements Serializable {

    private int iddiacla;
    /**
     * Kept as text, so any ordering or comparison on it is by string, not by date.
     */
    private String fecha;
    private String horam;
    private int idcicloacademico;
    private String motivoasistencia;
    private String estadoasistencia;
    private String turno;
    private int idalumno;
    private String justificacion;

    /**
     * Empty constructor needed by Sugar ORM when it rebuilds rows from the database.
     */
    public Asistencia() {
    }

    /**
     * The nine arguments are positional and six of them are Strings, so swapping for example
     * motivoasistencia and estadoasistencia still compiles and stores the values in the wrong
     * columns.
     */
    public Asistencia(int iddiacla, String fecha, String horam, int idcicloacademico,
                      String motivoasistencia, String estadoasistencia, String turno, int idalumno, String justificacion) {
        this.iddiacla = iddiacla;
        this.fecha = fecha;
        this.horam = horam;
        this.idcicloacademico = idcicloacademico;
        this.motivoasistencia = motivoasistencia;
        this.estadoasistencia = estadoasistencia;
        this.turno = turno;
        this.idalumno = idalumno;
        this.justificacion = justificacion;
    }

    /**
     * The getters and setters follow a different order from the constructor arguments; match
     * fields by name, not by position.
     */
    public int getIdcicloacademico() {
        return idcicloacademico;
    }

    public void setIdcicloacademico(int idcicloacademico) {
        this.idcicloacademico = idcicloacademico;
    }

    public int getIdalumno() {
        return idalumno;
    }

    public void setIdalumno(int idalumno) {
        this.idalumno = idalumno;
    }

    public int getIddiacla() {
        return iddiacla;
    }

    public void setIddiacla(int iddiacla) {
        this.iddiacla = iddiacla;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getHoram() {
        return horam;
    }

    public void setHoram(String horam) {
        this.horam = horam;
    }

    public String getMotivoasistencia() {
        return motivoasistencia;
    }

    public void setMotivoasistencia(String motivoasistencia) {
        this.motivoasistencia = motivoasistencia;
    }

    public String getEstadoasistencia() {
        return estadoasistencia;
    }

    public void setEstadoasistencia(String estadoasistencia) {
        this.estadoasistencia = estadoasistencia;
    }

    public String getTurno() {
        return turno;
    }

    public void setTurno(String turno) {
        this.turno = turno;
    }

    public String getJustificacion() {
        return justificacion;
    }

    public void setJustificacion(String justificacion) {
        this.justificacion = justificacion;
    }
}
