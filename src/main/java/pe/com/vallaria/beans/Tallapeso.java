/*
 * Stores either a height with the minimum and maximum weight for it and a sex flag, or a sex flag
 * with an image's raw bytes. Each form is a SugarRecord row, and the fields a constructor does not
 * set keep their Java defaults.
 */
package pe.com.vallaria.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class Tallapeso extends SugarRecord implements Serializable {
    private double Talla;
    private String PesoMax;
    private String PesoMin;
    private boolean Sexo;
    /**
     * Raw image bytes; getImagen and setImagen pass the same array reference, not a copy.
     */
    private byte[] imagen;

    public Tallapeso(){

    }

    public byte[] getImagen() {
        return imagen;
    }

    public void setImagen(byte[] imagen) {
        this.imagen = imagen;
    }

    public Tallapeso(boolean sexo, byte[] imagen){
        this.Sexo = sexo;
        this.imagen = imagen;
    }

    /**
     * Parameter order is min then max, the reverse of the field declarations, so swapping them
     * silently exchanges the limits.
     */
    public Tallapeso(double talla, String pesoMin, String PesoMax, boolean sexo) {
        this.Talla = talla;
        this.PesoMax = PesoMax;
        this.PesoMin = pesoMin;
        this.Sexo = sexo;
    }

    public double getTalla() {
        return Talla;
    }

    public void setTalla(double talla) {
        Talla = talla;
    }

    public String getPesoMax() {
        return PesoMax;
    }

    public void setPesoMax(String pesoMax) {
        PesoMax = pesoMax;
    }

    public String getPesoMin() {
        return PesoMin;
    }

    public void setPesoMin(String pesoMin) {
        PesoMin = pesoMin;
    }

    public boolean isSexo() {
        return Sexo;
    }

    public void setSexo(boolean sexo) {
        Sexo = sexo;
    }
}
