/*
 * Sugar ORM record linking an idalumno to an image held both as raw bytes (url_aulas) and as a
 * text urlaula; it is Serializable.
 */
package pe.com.vallaria.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class ImagenAula extends SugarRecord implements Serializable {

    private int idalumno;
    /**
     * Both fields are public, so code can bypass the setters; getUrl_aulas returns this same
     * array, not a copy.
     */
    public byte[] url_aulas;
    public String urlaula;

    /**
     * Empty constructor used by Sugar ORM when it loads rows.
     */
    public ImagenAula() {
    }

    public ImagenAula(int idalumno, byte[] url_aulas, String urlaula) {
        this.idalumno = idalumno;
        this.url_aulas = url_aulas;
        this.urlaula = urlaula;
    }

    public int getIdalumno() {
        return idalumno;
    }

    public String getUrlaula() {
        return urlaula;
    }

    public void setUrlaula(String urlaula) {
        this.urlaula = urlaula;
    }

    public void setIdalumno(int idalumno) {
        this.idalumno = idalumno;
    }

    public byte[] getUrl_aulas() {

        return url_aulas;
    }

    public void setUrl_aulas(byte[] url_aulas) {
        this.url_aulas = url_aulas;
    }
}
