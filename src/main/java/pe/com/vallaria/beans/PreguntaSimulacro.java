/*
 * Describes one question as a persisted SugarRecord. It holds the question's id and number, the
 * clave text, idsimulacro and idasignatura, descripcionasig and abrev text, and three doubles bc,
 * mc and nc. The class only stores and returns these values and computes nothing from them.
 */
package pe.com.vallaria.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class PreguntaSimulacro extends SugarRecord implements Serializable {
    private int idpregunta;
    private int numeropregunta;
    /**
     * clave is free text; nothing here limits its length or format.
     */
    private String clave;
    /**
     * idsimulacro and idasignatura are Strings here, whereas Puntaje and Puntajeporarea hold
     * idsimulacro as int. Joining rows across these classes therefore requires converting one
     * side.
     */
    private String idsimulacro;
    private String idasignatura;
    private String descripcionasig;
    private String abrev;
    /**
     * bc, mc and nc are doubles, so fractional values are kept exactly as passed, with no range or
     * sum check.
     */
    private double bc;
    private double mc;
    private double nc;

    public PreguntaSimulacro() {
    }

    /**
     * Arguments go into fields in declaration order.
     */
    public PreguntaSimulacro(int idpregunta, int numeropregunta, String clave, String idsimulacro, String idasignatura, String descripcionasig, String abrev, double bc, double mc, double nc) {
        this.idpregunta = idpregunta;
        this.numeropregunta = numeropregunta;
        this.clave = clave;
        this.idsimulacro = idsimulacro;
        this.idasignatura = idasignatura;
        this.descripcionasig = descripcionasig;
        this.abrev = abrev;
        this.bc = bc;
        this.mc = mc;
        this.nc = nc;
    }

    public int getIdpregunta() {
        return idpregunta;
    }

    public void setIdpregunta(int idpregunta) {
        this.idpregunta = idpregunta;
    }

    public int getNumeropregunta() {
        return numeropregunta;
    }

    public void setNumeropregunta(int numeropregunta) {
        this.numeropregunta = numeropregunta;
    }

    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public String getIdsimulacro() {
        return idsimulacro;
    }

    public void setIdsimulacro(String idsimulacro) {
        this.idsimulacro = idsimulacro;
    }

    public String getIdasignatura() {
        return idasignatura;
    }

    public void setIdasignatura(String idasignatura) {
        this.idasignatura = idasignatura;
    }

    public String getDescripcionasig() {
        return descripcionasig;
    }

    public void setDescripcionasig(String descripcionasig) {
        this.descripcionasig = descripcionasig;
    }

    public String getAbrev() {
        return abrev;
    }

    public void setAbrev(String abrev) {
        this.abrev = abrev;
    }

    public double getBc() {
        return bc;
    }

    public void setBc(double bc) {
        this.bc = bc;
    }

    public double getMc() {
        return mc;
    }

    public void setMc(double mc) {
        this.mc = mc;
    }

    public double getNc() {
        return nc;
    }

    public void setNc(double nc) {
        this.nc = nc;
    }
}
