/*
 * Sugar ORM record pairing an idusuario with a NombreCurso text; it is Serializable and has no
 * logic beyond its accessors.
 */
package pe.com.vallaria.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class Curso extends SugarRecord implements Serializable {
    private int idusuario;
    private String NombreCurso;

    public Curso(){

    }

    /**
     * Sets both fields; the no-argument constructor above is the one Sugar ORM uses when loading
     * rows.
     */
    public Curso(int idusuario, String nombreCurso) {
        this.idusuario = idusuario;
        NombreCurso = nombreCurso;
    }

    public int getIdusuario() {
        return idusuario;
    }

    public void setIdusuario(int idusuario) {
        this.idusuario = idusuario;
    }

    public String getNombreCurso() {
        return NombreCurso;
    }

    public void setNombreCurso(String nombreCurso) {
        NombreCurso = nombreCurso;
    }
}
