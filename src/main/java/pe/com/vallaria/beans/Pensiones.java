/*
 * Carries one installment record: montoletra and montopagado amounts, fecha and
 * descripcionconcepto text, estadopago and idestado text, and int links idcliente, idconcepto and
 * idcicloacademico. Instances are plain state with no logic, and SugarRecord persists them. The
 * ten-argument constructor fills every field, while the no-arg one leaves ints at 0 and strings
 * null.
 */
package pe.com.vallaria.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class Pensiones extends SugarRecord implements Serializable {

    private int idletra;
    /**
     * Amounts are kept as text, not numbers. Comparing montoletra with montopagado, or summing
     * them, needs parsing first, and nothing here checks that the text is numeric.
     */
    private String montoletra;
    private String montopagado;
    private String fecha;
    private String descripcionconcepto;
    private int idcliente;
    private String estadopago;
    /**
     * idestado is a String, unlike the other id fields, which are int, so it must be compared with
     * equals rather than ==.
     */
    private String idestado;
    private int idconcepto;
    private int idcicloacademico;


    public Pensiones() {
    }

    public Pensiones(int idletra, String montoletra, String montopagado, String fecha, String descripcionconcepto, int idcliente, String estadopago, String idestado, int idconcepto, int idcicloacademico) {
        this.idletra = idletra;
        this.montoletra = montoletra;
        this.montopagado = montopagado;
        this.fecha = fecha;
        this.descripcionconcepto = descripcionconcepto;
        this.idcliente = idcliente;
        this.estadopago = estadopago;
        this.idestado = idestado;
        this.idconcepto = idconcepto;
        // idcicloacademico is the last constructor argument, so callers passing positional values
        // must keep it after idconcepto.
        this.idcicloacademico=idcicloacademico;
    }

    public int getIdcicloacademico() {
        return idcicloacademico;
    }

    public void setIdcicloacademico(int idcicloacademico) {
        this.idcicloacademico = idcicloacademico;
    }

    public int getIdletra() {
        return idletra;
    }

    public void setIdletra(int idletra) {
        this.idletra = idletra;
    }

    public String getMontoletra() {
        return montoletra;
    }

    public void setMontoletra(String montoletra) {
        this.montoletra = montoletra;
    }

    public String getMontopagado() {
        return montopagado;
    }

    public void setMontopagado(String montopagado) {
        this.montopagado = montopagado;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getDescripcionconcepto() {
        return descripcionconcepto;
    }

    public void setDescripcionconcepto(String descripcionconcepto) {
        this.descripcionconcepto = descripcionconcepto;
    }

    public int getIdcliente() {
        return idcliente;
    }

    public void setIdcliente(int idcliente) {
        this.idcliente = idcliente;
    }

    public String getEstadopago() {
        return estadopago;
    }

    public void setEstadopago(String estadopago) {
        this.estadopago = estadopago;
    }

    public String getIdestado() {
        return idestado;
    }

    public void setIdestado(String idestado) {
        this.idestado = idestado;
    }

    public int getIdconcepto() {
        return idconcepto;
    }

    public void setIdconcepto(int idconcepto) {
        this.idconcepto = idconcepto;
    }
}
