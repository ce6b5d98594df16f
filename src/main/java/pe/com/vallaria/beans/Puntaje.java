/*
 * Stores one result row for an idalumno on an idsimulacro. It holds descripcion and fecha text;
 * puntaje, meritogeneral, merito1, merito2 and porcentaje as text; the respuestaalumno and
 * respuestasimulacro strings; motivoexam; and int idcicloacademico, idcolor and idmodalidadexamen
 * plus the monbmodalidad name. SugarRecord persists each instance. The 17-argument constructor
 * fills every field in declaration order, and the no-arg constructor leaves them null or 0 for
 * Sugar ORM to populate.
 */
package pe.com.vallaria.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class Puntaje extends SugarRecord implements Serializable {
    /**
     * idsimulacroalumno, idalumno and idsimulacro are three independent ints. None is the Long id
     * SugarRecord assigns on save, and nothing here ties them to each other.
     */
    private int idsimulacroalumno;
    private int idalumno;
    private int idsimulacro;
    private String descripcion;
    private String fecha;
    /**
     * puntaje, the merito fields and porcentaje are text, so ranking or arithmetic must parse them
     * first. Compared as Strings, "15.5" comes out smaller than "9".
     */
    private String puntaje;
    private String meritogeneral;
    private String merito1;
    private String merito2;
    private String porcentaje;
    /**
     * respuestaalumno and respuestasimulacro are stored as whole strings; this class does not
     * compare them or check that their lengths match.
     */
    private String respuestaalumno;
    private String respuestasimulacro;
    /**
     * motivoexam is free text, stored as passed.
     */
    private String motivoexam;
    private int idcicloacademico;
    /**
     * idcolor is an int with no range check.
     */
    private int idcolor;
    /**
     * idmodalidadexamen and monbmodalidad are set independently, so nothing here keeps the name in
     * step with the id.
     */
    private int idmodalidadexamen;
    private String monbmodalidad;

    public Puntaje() {
    }

    /**
     * Parameter order matches field order. With 17 positional arguments, adjacent String
     * parameters such as merito1, merito2 and porcentaje can be swapped without a compile error.
     */
    public Puntaje(int idsimulacroalumno, int idalumno, int idsimulacro, String descripcion, String fecha, String puntaje, String meritogeneral, String merito1, String merito2, String porcentaje, String respuestaalumno, String respuestasimulacro, String motivoexam, int idcicloacademico, int idcolor, int idmodalidadexamen, String monbmodalidad) {
        this.idsimulacroalumno = idsimulacroalumno;
        this.idalumno = idalumno;
        this.idsimulacro = idsimulacro;
        this.descripcion = descripcion;
        this.fecha = fecha;
        this.puntaje = puntaje;
        this.meritogeneral = meritogeneral;
        this.merito1 = merito1;
        this.merito2 = merito2;
        this.porcentaje = porcentaje;
        this.respuestaalumno = respuestaalumno;
        this.respuestasimulacro = respuestasimulacro;
        this.motivoexam = motivoexam;
        this.idcicloacademico = idcicloacademico;
        this.idcolor = idcolor;
        this.idmodalidadexamen = idmodalidadexamen;
        this.monbmodalidad = monbmodalidad;
    }

    public int getIdsimulacroalumno() {
        return idsimulacroalumno;
    }

    public void setIdsimulacroalumno(int idsimulacroalumno) {
        this.idsimulacroalumno = idsimulacroalumno;
    }

    public int getIdalumno() {
        return idalumno;
    }

    public void setIdalumno(int idalumno) {
        this.idalumno = idalumno;
    }

    public int getIdsimulacro() {
        return idsimulacro;
    }

    public void setIdsimulacro(int idsimulacro) {
        this.idsimulacro = idsimulacro;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getPuntaje() {
        return puntaje;
    }

    public void setPuntaje(String puntaje) {
        this.puntaje = puntaje;
    }

    public String getMeritogeneral() {
        return meritogeneral;
    }

    public void setMeritogeneral(String meritogeneral) {
        this.meritogeneral = meritogeneral;
    }

    public String getMerito1() {
        return merito1;
    }

    public void setMerito1(String merito1) {
        this.merito1 = merito1;
    }

    public String getMerito2() {
        return merito2;
    }

    public void setMerito2(String merito2) {
        this.merito2 = merito2;
    }

    public String getPorcentaje() {
        return porcentaje;
    }

    public void setPorcentaje(String porcentaje) {
        this.porcentaje = porcentaje;
    }

    public String getRespuestaalumno() {
        return respuestaalumno;
    }

    public void setRespuestaalumno(String respuestaalumno) {
        this.respuestaalumno = respuestaalumno;
    }

    public String getRespuestasimulacro() {
        return respuestasimulacro;
    }

    public void setRespuestasimulacro(String respuestasimulacro) {
        this.respuestasimulacro = respuestasimulacro;
    }

    public String getMotivoexam() {
        return motivoexam;
    }

    public void setMotivoexam(String motivoexam) {
        this.motivoexam = motivoexam;
    }

    public int getIdcicloacademico() {
        return idcicloacademico;
    }

    public void setIdcicloacademico(int idcicloacademico) {
        this.idcicloacademico = idcicloacademico;
    }

    public int getIdcolor() {
        return idcolor;
    }

    public void setIdcolor(int idcolor) {
        this.idcolor = idcolor;
    }

    public int getIdmodalidadexamen() {
        return idmodalidadexamen;
    }

    public void setIdmodalidadexamen(int idmodalidadexamen) {
        this.idmodalidadexamen = idmodalidadexamen;
    }

    public String getMonbmodalidad() {
        return monbmodalidad;
    }

    public void setMonbmodalidad(String monbmodalidad) {
        this.monbmodalidad = monbmodalidad;
    }
}
