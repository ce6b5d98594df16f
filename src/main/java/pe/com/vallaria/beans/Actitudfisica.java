/*
 * Sugar ORM record (SugarRecord) holding a tiempo100, tiempo1000 and natacion value, a nota text,
 * a Tipo code, a Sexo flag and raw image bytes. It is Serializable, so whole instances can be
 * written as Java serialized objects.
 */
package pe.com.vallaria.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class Actitudfisica extends SugarRecord implements Serializable {
    /**
     * Separate from the row id that SugarRecord manages; none of the constructors set it, so it
     * stays 0 until setIdActitud is called.
     */
    private int IdActitud;
    private double tiempo100;
    private int Tipo;
    private double tiempo1000;
    private double natacion;
    private String nota;
    private boolean Sexo;
    /**
     * Held as a byte array; getImagen and setImagen pass the same array reference, not a copy.
     */
    private byte[] imagen;

    /**
     * Sets only Sexo and imagen; the numbers stay 0 and nota stays null.
     */
    public Actitudfisica(boolean Sexo,byte[] imagen){
        this.Sexo = Sexo;
        this.imagen = imagen;
    }

    public byte[] getImagen() {
        return imagen;
    }

    public void setImagen(byte[] imagen) {
        this.imagen = imagen;
    }

    /**
     * No-argument constructor used by Sugar ORM to create instances when reading rows.
     */
    public Actitudfisica() {
    }

    /**
     * Leaves imagen null and IdActitud 0.
     */
    public Actitudfisica(double tiempo100, int tipo, double tiempo1000, double natacion, String nota, boolean sexo) {
        this.tiempo100 = tiempo100;
        Tipo = tipo;
        this.tiempo1000 = tiempo1000;
        this.natacion = natacion;
        this.nota = nota;
        Sexo = sexo;
    }

    public int getIdActitud() {
        return IdActitud;
    }

    public void setIdActitud(int idActitud) {
        IdActitud = idActitud;
    }

    public double getTiempo100() {
        return tiempo100;
    }

    public void setTiempo100(double tiempo100) {
        this.tiempo100 = tiempo100;
    }

    public int getTipo() {
        return Tipo;
    }

    public void setTipo(int tipo) {
        Tipo = tipo;
    }

    public double getTiempo1000() {
        return tiempo1000;
    }

    public void setTiempo1000(double tiempo1000) {
        this.tiempo1000 = tiempo1000;
    }

    public double getNatacion() {
        return natacion;
    }

    public void setNatacion(double natacion) {
        this.natacion = natacion;
    }

    public String getNota() {
        return nota;
    }

    public void setNota(String nota) {
        this.nota = nota;
    }

    public boolean isSexo() {
        return Sexo;
    }

    public void setSexo(boolean sexo) {
        Sexo = sexo;
    }

}
