package pe.com.vallaria.beans;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;
import java.util.List;

/**
 * A day of the academy timetable; its classes are kept in the Horario table and only carried
 * here for display.
 */
public class Dia extends SugarRecord implements Serializable {
    private int dia;
    private String descripcion;
    @Ignore
    private List<Horario> horarios;

    public Dia() {
    }

    public Dia(int dia, String descripcion, List<Horario> horarios) {
        this.dia = dia;
        this.descripcion = descripcion;
        this.horarios = horarios;
    }

    public int getDia() {
        return dia;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public List<Horario> getHorarios() {
        return horarios;
    }

    public void setHorarios(List<Horario> horarios) {
        this.horarios = horarios;
    }
}
