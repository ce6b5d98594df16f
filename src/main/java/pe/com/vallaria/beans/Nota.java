/*
 * One line of the final grades record: a description and its numeric grade, both fixed at
 * construction.
 */
package pe.com.vallaria.beans;

/**
 * A line of the final grades record.
 */
public class Nota {
    private final String descripcion;
    private final double nota;

    public Nota(String descripcion, double nota) {
        this.descripcion = descripcion;
        this.nota = nota;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public double getNota() {
        return nota;
    }
}
