/*
 * Records one answer from a mock exam: the exam id, the student id, the question number and the
 * answer text, stored as a SugarRecord row.
 */
package pe.com.vallaria.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class RespuestaSimulacro extends SugarRecord implements Serializable {
    private int idsimu;
    private int idalum;
    /**
     * Nothing here checks the question number for range or duplicates; one row per question is up
     * to the caller.
     */
    private int numeropregunta;
    private String respuesta;

    /**
     * Needed by Sugar ORM to rebuild rows when reading.
     */
    public RespuestaSimulacro(){

    }

    public RespuestaSimulacro(int idsimu, int idalum, int numeropregunta, String respuesta) {
        this.idsimu = idsimu;
        this.idalum = idalum;
        this.numeropregunta = numeropregunta;
        this.respuesta = respuesta;
    }

    public int getIdsimu() {
        return idsimu;
    }

    public void setIdsimu(int idsimu) {
        this.idsimu = idsimu;
    }

    public int getIdalum() {
        return idalum;
    }

    public void setIdalum(int idalum) {
        this.idalum = idalum;
    }

    public int getNumeropregunta() {
        return numeropregunta;
    }

    public void setNumeropregunta(int numeropregunta) {
        this.numeropregunta = numeropregunta;
    }

    public String getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(String respuesta) {
        this.respuesta = respuesta;
    }
}
