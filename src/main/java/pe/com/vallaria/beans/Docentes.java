/*
 * Sugar ORM record for a docente: idusuario, name, birth date text, email text and photo URL text,
 * all persisted. curso is carried only in memory.
 */
package pe.com.vallaria.beans;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;

public class Docentes extends SugarRecord implements Serializable {
    private int idusuario;
    private String nombredocente;
    /**
     * Stored as text, so dates compare and sort as strings.
     */
    private String fechanacimiento;
    private String correo_electronico;
    private String urlfoto;
    @Ignore
    private String curso;

    /**
     * Empty constructor required by Sugar ORM to rebuild rows.
     */
    public Docentes(){}

    /**
     * Five-argument form that leaves curso null; use the six-argument form to set curso as well.
     */
    public Docentes(int idusuario, String nombredocente, String fechanacimiento, String correo_electronico, String urlfoto) {
        this.idusuario = idusuario;
        this.nombredocente = nombredocente;
        this.fechanacimiento = fechanacimiento;
        this.correo_electronico = correo_electronico;
        this.urlfoto = urlfoto;
    }

    public Docentes(int idusuario, String nombredocente, String fechanacimiento, String correo_electronico, String urlfoto, String curso) {
        this.idusuario = idusuario;
        this.nombredocente = nombredocente;
        this.fechanacimiento = fechanacimiento;
        this.correo_electronico = correo_electronico;
        this.urlfoto = urlfoto;
        this.curso = curso;
    }


    public int getIdusuario() {
        return idusuario;
    }

    public void setIdusuario(int idusuario) {
        this.idusuario = idusuario;
    }

    public String getNombredocente() {
        return nombredocente;
    }

    public void setNombredocente(String nombredocente) {
        this.nombredocente = nombredocente;
    }

    public String getFechanacimiento() {
        return fechanacimiento;
    }

    public void setFechanacimiento(String fechanacimiento) {
        this.fechanacimiento = fechanacimiento;
    }

    public String getCorreo_electronico() {
        return correo_electronico;
    }

    public void setCorreo_electronico(String correo_electronico) {
        this.correo_electronico = correo_electronico;
    }

    public String getUrlfoto() {
        return urlfoto;
    }

    public void setUrlfoto(String urlfoto) {
        this.urlfoto = urlfoto;
    }

    public String getCurso() {
        return curso;
    }

    public void setCurso(String curso) {
        this.curso = curso;
    }
}
