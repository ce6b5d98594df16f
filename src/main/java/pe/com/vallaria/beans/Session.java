package pe.com.vallaria.beans;

import com.orm.SugarRecord;

/**
 * The day on which a student's data was last brought up to date.
 */
public class Session extends SugarRecord {
    private int idpersona;
    /**
     * A yyyy-MM-dd text from Constantes.FechaActual.
     */
    private String fecha;

    public Session() {
    }

    public Session(int idpersona, String fecha) {
        this.idpersona = idpersona;
        this.fecha = fecha;
    }
}
