/*
 * Gives the app's screens one object for reading and clearing the local Sugar ORM SQLite store. It
 * finds the Persona marked as signed in, checks a login, and lists that student's scores,
 * attendance, payments, notices, timetables, mock exams and saved answers. It also empties groups
 * of tables chosen by a numeric code. Many methods catch every exception, print it, report it
 * through Constantes.CrashFirebase with Tag and a method label, and return null, false, 0 or an
 * empty string, so callers must check for those. The Buscar* checks, cerrarsession and the update
 * and delete helpers have no catch and let database errors reach the caller.
 */
package pe.com.vallaria.services;

import android.app.Activity;

import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.List;

import pe.com.vallaria.beans.Actitudfisica;
import pe.com.vallaria.beans.Asignaturas;
import pe.com.vallaria.beans.Asistencia;
import pe.com.vallaria.beans.Curso;
import pe.com.vallaria.beans.Dia;
import pe.com.vallaria.beans.Docentes;
import pe.com.vallaria.beans.Entrevista;
import pe.com.vallaria.beans.Horario;
import pe.com.vallaria.beans.ImagenAula;
import pe.com.vallaria.beans.Modalidad;
import pe.com.vallaria.beans.Noticias;
import pe.com.vallaria.beans.Notificaciones;
import pe.com.vallaria.beans.Pensiones;
import pe.com.vallaria.beans.Persona;
import pe.com.vallaria.beans.PreguntaSimulacro;
import pe.com.vallaria.beans.Puestos;
import pe.com.vallaria.beans.Puntaje;
import pe.com.vallaria.beans.Puntajeporarea;
import pe.com.vallaria.beans.Puntajespecialidad;
import pe.com.vallaria.beans.Reforzamiento;
import pe.com.vallaria.beans.RespuestaSimulacro;
import pe.com.vallaria.beans.Session;
import pe.com.vallaria.beans.Simulacro;
import pe.com.vallaria.beans.Tallapeso;

public class ConexionBd {
    private Activity activity;
    /**
     * Helper that supplies VerificarLista, FechaActual and CrashFirebase to the query methods;
     * setConstantes swaps it for every later call, error reporting included.
     */
    private Constantes constantes;
    /**
     * Sent to CrashFirebase together with a per-method label, for example "ConexionBd" with
     * "Logearse", so a report shows which query failed.
     */
    private String Tag = "ConexionBd";

    public ConexionBd(Activity activity) {
        this.activity = activity;
        // Built from the same Activity in the constructor, so the object can run queries as soon
        // as it exists.
        constantes = new Constantes(activity);
    }

    public Constantes getConstantes() {
        return constantes;
    }

    public void setConstantes(Constantes constantes) {
        this.constantes = constantes;
    }


    public Persona UltimoIngreso() {
        Persona usuario;
        try {
            // A signed-in user is a row with estadoinicio=1; with several such rows, limit 1 picks
            // one with no ordering applied.
            String query = "select * from Persona where estadoinicio=1 limit 1";
            List<Persona> personaList = Persona.findWithQuery(Persona.class, query);
            // Index 0 is read only when VerificarLista accepts the list; otherwise, and after any
            // exception, the method returns null.
            if (constantes.VerificarLista(personaList)) usuario = personaList.get(0);
            else usuario = null;
        } catch (Exception error) {
            usuario = null;
            error.printStackTrace();
            constantes.CrashFirebase(error,Tag,"UltimoIngreso");
        }
        return usuario;
    }



    public Persona Logearse(String email, String pass) {
        Persona usuario;
        try {
            // Both values are bound as ? parameters rather than joined into the SQL text, so
            // quotes inside them are matched as literal characters.
            String query = "SELECT * FROM Persona where login=? and pass=?  limit 1";
            List<Persona> personaList = Persona.findWithQuery(Persona.class, query,
                    String.valueOf(email), String.valueOf(pass));
            if (constantes.VerificarLista(personaList)) usuario = personaList.get(0);
            else usuario = null;
        } catch (Exception error) {
            usuario = null;
            error.printStackTrace();
            constantes.CrashFirebase(error,Tag,"Logearse");
        }
        return usuario;
    }


    public void ElimarDatosBaseDb(int tipo) {
        try {
            String query;
            // tipo selects which tables to empty, and a value outside 1 to 15 matches no case and
            // deletes nothing. An exception stops the remaining deletes of that case and is
            // reported with the code appended, for example "ElimarDatosBaseDb_10".
            switch (tipo) {
                case 1:
                    //Persona
                    query = "DELETE FROM Persona";
                    Persona.executeQuery(query);
                    // Sugar puts an underscore between camel-case words in a table name, which is
                    // why the raw SQL for ImagenAula names Imagen_Aula.
                    query = "DELETE FROM Imagen_Aula";
                    ImagenAula.executeQuery(query);
                    // Session is emptied through deleteAll rather than raw SQL; either way the
                    // whole table is cleared.
                    Session.deleteAll(Session.class);
                    break;

                case 2:
                    //Pensiones
                    query = "DELETE FROM Pensiones";
                    Pensiones.executeQuery(query);
                    break;

                case 3:
                    //Docentes
                    query = "DELETE FROM Docentes";
                    Docentes.executeQuery(query);
                    query = "DELETE FROM Curso";
                    Curso.executeQuery(query);
                    break;

                case 4:
                    //Reforzamiento
                    query = "DELETE FROM Reforzamiento";
                    Reforzamiento.executeQuery(query);
                    break;

                case 5:
                    //Puestos
                    query = "DELETE FROM Puestos";
                    Puestos.executeQuery(query);
                    break;

                case 6:
                    //puntaje
                    query = "DELETE FROM Puntaje";
                    Puntaje.executeQuery(query);
                    query = "DELETE FROM Puntajeporarea";
                    Puntajeporarea.executeQuery(query);
                    query = "DELETE FROM Modalidad";
                    Modalidad.executeQuery(query);
                    break;

                case 7:
                    //Asistencia
                    query = "DELETE FROM Asistencia";
                    Asistencia.executeQuery(query);
                    break;

                case 8:
                    //Entrevista
                    query = "DELETE FROM Entrevista";
                    Entrevista.executeQuery(query);
                    break;

                case 9:
                    //Noticias
                    query = "DELETE FROM Noticias";
                    Noticias.executeQuery(query);
                    break;

                case 10:
                    //datos academicos del alumno
                    query = "DELETE FROM Asistencia";
                    Asistencia.executeQuery(query);
                    query = "DELETE FROM Puntaje";
                    Puntaje.executeQuery(query);
                    query = "DELETE FROM Puntajeporarea";
                    Puntajeporarea.executeQuery(query);
                    query = "DELETE FROM Modalidad";
                    Modalidad.executeQuery(query);
                    query = "DELETE FROM Docentes";
                    Docentes.executeQuery(query);
                    query = "DELETE FROM Curso";
                    Curso.executeQuery(query);
                    query = "DELETE FROM Pensiones";
                    Pensiones.executeQuery(query);
                    query = "DELETE FROM Dia";
                    Dia.executeQuery(query);
                    query = "DELETE FROM Horario";
                    Horario.executeQuery(query);
                    break;

                case 11:
                    //Especilidad
                    query = "DELETE FROM Puntajespecialidad ";
                    Puntajespecialidad.executeQuery(query);
                    Puntajespecialidad.deleteAll(Puntajespecialidad.class);
                    break;

                case 12:
                    //Simulacros
                    query = "DELETE FROM Asignaturas ";
                    // Clears the mock-exam catalogue (subjects, questions and exams) but keeps
                    // saved answers, which only case 14 removes.
                    Asignaturas.executeQuery(query);
                    PreguntaSimulacro.deleteAll(PreguntaSimulacro.class);
                    Simulacro.deleteAll(Simulacro.class);
                    break;

                case 13:
                    //datos cliente
                    Pensiones.deleteAll(Pensiones.class);
                    Horario.deleteAll(Horario.class);
                    Dia.deleteAll(Dia.class);
                    break;

                case 14:
                    //respuestas de simulacro
                    RespuestaSimulacro.deleteAll(RespuestaSimulacro.class);
                    break;

                case 15:
                    // Leaves the Dia rows in place, so after it listaDias still returns days while
                    // listaHorario returns empty lists for them.
                    Horario.deleteAll(Horario.class);
                    break;
            }
        } catch (Exception error) {
            error.printStackTrace();
            constantes.CrashFirebase(error,Tag,"ElimarDatosBaseDb_"+tipo);
        }
    }


    public List<Puntaje> ListarPuntaje_preu(Persona p, Modalidad m) {
        List<Puntaje> arrlist = null;
        try {
            // The ids are joined directly into the SQL text, so p and m must be non-null; a null
            // one throws inside the try and the method returns null. Rows come back with fecha
            // descending.
            String queryss = "SELECT * FROM Puntaje where IDALUMNO=" + p.getIdalum() + " and " +
                    "idcicloacademico=" + p.getIdcicloacademico() + " and idmodalidadexamen=" + m.getIdmodalidad() + " " +
                    "ORDER BY fecha DESC";
            arrlist = Puntaje.findWithQuery(Puntaje.class, queryss);
        } catch (Exception error) {
            error.printStackTrace();
            constantes.CrashFirebase(error,Tag,"ListarPuntaje");
        }
        return arrlist;
    }

    public List<Puntaje> ListarPuntajeGraficos_preu(Persona p, Modalidad m) {
        List<Puntaje> arrlist = null;
        try {
            // Same filter as ListarPuntaje_preu, but sorted ascending by the first column of
            // Puntaje instead of by fecha.
            String queryss = "SELECT * FROM Puntaje where IDALUMNO=" + p.getIdalum() + " and " +
                    "idcicloacademico=" + p.getIdcicloacademico() + " and idmodalidadexamen=" + m.getIdmodalidad() + "  ORDER BY 1 asc";

            arrlist = Puntaje.findWithQuery(Puntaje.class, queryss);
        } catch (Exception error) {
            error.printStackTrace();
            constantes.CrashFirebase(error,Tag,"ListarPuntajeGraficos");
        }
        return arrlist;
    }


    public List<Puntaje> ListarPuntaje(Persona p) {
        List<Puntaje> arrlist = null;
        try {
            // Leaves out the modalidad filter and returns every score the student has in the
            // current ciclo, with fecha descending.
            String queryss = "SELECT * FROM Puntaje where IDALUMNO=" + p.getIdalum() + " and " +
                    "idcicloacademico=" + p.getIdcicloacademico() + " ORDER BY fecha DESC";
            arrlist = Puntaje.findWithQuery(Puntaje.class, queryss);
        } catch (Exception error) {
            error.printStackTrace();
            constantes.CrashFirebase(error,Tag,"ListarPuntaje");
        }
        return arrlist;
    }

    public List<Puntaje> ListarPuntajeGraficos(Persona p) {
        List<Puntaje> arrlist = null;
        try {
            // Chart version of ListarPuntaje: same student and ciclo filter, sorted ascending by
            // the table's first column.
            String queryss = "SELECT * FROM Puntaje where IDALUMNO=" + p.getIdalum() + " and " +
                    "idcicloacademico=" + p.getIdcicloacademico() + "  ORDER BY 1 asc";
            arrlist = Puntaje.findWithQuery(Puntaje.class, queryss);
        } catch (Exception error) {
            error.printStackTrace();
            constantes.CrashFirebase(error,Tag,"ListarPuntajeGraficos");
        }
        return arrlist;
    }


    public List<Entrevista> ListarEntrevista(Persona p) {
        List<Entrevista> arrlist = null;
        try {

            // The empty-string concatenation turns each numeric id into a String, which find needs
            // for its bound arguments.
            arrlist = Entrevista.find(Entrevista.class, " IDALUMNO=? and idcicloacademico=?",
                    p.getIdalum() + "", p.getIdcicloacademico() + "");

        } catch (Exception error) {
            error.printStackTrace();
            constantes.CrashFirebase(error,Tag,"ListarEntrevista");
        }
        return arrlist;
    }


    public List<Pensiones> ListarPensiones(Persona p) {
        List<Pensiones> arrlist = null;
        try {

            // Payments are keyed by IDCLIENTE, and that column is matched against the student id
            // from getIdalum.
            arrlist = Pensiones.find(Pensiones.class, " IDCLIENTE=? and idcicloacademico=?",
                    p.getIdalum() + "", p.getIdcicloacademico() + "");

        } catch (Exception error) {
            error.printStackTrace();
            constantes.CrashFirebase(error,Tag,"ListarPensiones");
        }
        return arrlist;
    }


    public List<Docentes> ListarDocentes() {
        List<Docentes> arrlist = null;
        try {

            String queryss = "select * from Docentes ;";
            arrlist = Docentes.findWithQuery(Docentes.class, queryss);
        } catch (Exception error) {
            error.printStackTrace();
            constantes.CrashFirebase(error,Tag,"ListarDocentes");
        }
        return arrlist;
    }


    public ImagenAula ImagenAula(Persona p) {
        ImagenAula imagenAula;
        try {

            // Only the first image row for the student is used; null is returned when there is
            // none or the query fails.
            String queryss = "select * from Imagen_Aula where idalumno=" + p.getIdalum() + ";";
            List<ImagenAula> imagenAulas = ImagenAula.findWithQuery(ImagenAula.class, queryss);
            if (constantes.VerificarLista(imagenAulas))
                imagenAula = imagenAulas.get(0);
            else
                imagenAula = null;

        } catch (Exception error) {
            imagenAula = null;
            error.printStackTrace();
            constantes.CrashFirebase(error,Tag,"ImagenAula");
        }
        return imagenAula;
    }


    public List<Asistencia> ListarAsistencia(Persona p) {
        List<Asistencia> arrayLisAsis = null;
        try {

            // Returns all attendance rows for the student and ciclo, with no ORDER BY, so the
            // order is whatever SQLite gives.
            String queryss = "select * from Asistencia where idalumno=" + p.getIdalum() + " and " +
                    "idcicloacademico=" + p.getIdcicloacademico();
            arrayLisAsis = Asistencia.findWithQuery(Asistencia.class, queryss);
        } catch (Exception error) {
            error.printStackTrace();
            constantes.CrashFirebase(error,Tag,"ListarAsistencia");
        }
        return arrayLisAsis;
    }


    public List<Asistencia> ListarAsistencia(Persona p, String fecha) {
        List<Asistencia> arrayLisAsis = null;
        try {

            String queryss = "select * from Asistencia where idalumno=" + p.getIdalum() + " and " +
                    "idcicloacademico=" + p.getIdcicloacademico() + " and fecha=?";
            arrayLisAsis = Asistencia.findWithQuery(Asistencia.class, queryss, String.valueOf(fecha));
        } catch (Exception error) {
            error.printStackTrace();
            constantes.CrashFirebase(error,Tag,"ListarAsistencia");
        }
        return arrayLisAsis;
    }


    public List<Reforzamiento> ListarReforzamientio() {
        List<Reforzamiento> listaReforzamiento = null;
        try {

            // The dates are compared as text, so the window test works only when the stored dates
            // and FechaActual share a format that sorts like dates, such as year-month-day. A
            // programme is kept when the current date falls on or between its start and end, ends
            // included.
            String queryss1 = "select * FROM Reforzamiento where fechainicio<='" + constantes.FechaActual() + "' and fechafin>='" +
                    constantes.FechaActual() + "'";
            listaReforzamiento = Reforzamiento.findWithQuery(Reforzamiento.class, queryss1);
        } catch (Exception error) {
            error.printStackTrace();
            constantes.CrashFirebase(error,Tag,"ListarReforzamientio");
        }
        return listaReforzamiento;
    }


    public List<Puestos> ListarPuestos(Persona persona) {
        List<Puestos> listaPuestos = null;
        try {

            // Filters by ciclo only, so every student in the same ciclo gets the same list.
            String queryss1 = "select * FROM Puestos where idcicloacademico=" + persona.getIdcicloacademico() + "";
            listaPuestos = Puestos.findWithQuery(Puestos.class, queryss1);
        } catch (Exception error) {
            error.printStackTrace();
            constantes.CrashFirebase(error,Tag,"ListarPuestos");
        }
        return listaPuestos;
    }


    public List<Notificaciones> ListarNotificaciones(Persona persona) {
        List<Notificaciones> listaNotificaciones = null;
        try {

            // Keeps only notices with estadonotificacion=1, newest Fecha first;
            // ListarNotificacionesTotales runs the same query without that filter.
            String queryss1 = "select * FROM Notificaciones where idalum =" + persona.getIdalum() + " and  estadonotificacion=1 order by Fecha desc " +
                    " ";
            listaNotificaciones = Notificaciones.findWithQuery(Notificaciones.class, queryss1);
        } catch (Exception error) {
            error.printStackTrace();
            constantes.CrashFirebase(error,Tag,"ListarNotificaciones");
        }
        return listaNotificaciones;
    }


    public List<Notificaciones> ListarNotificacionesTotales(Persona persona) {
        List<Notificaciones> listaNotificaciones = null;
        try {

            String queryss1 = "select  * FROM Notificaciones where idalum =" + persona.getIdalum() + "  order by Fecha desc " +
                    " ";
            listaNotificaciones = Notificaciones.findWithQuery(Notificaciones.class, queryss1);
        } catch (Exception error) {
            error.printStackTrace();
            constantes.CrashFirebase(error,Tag,"ListarNotificacionesTotales");
        }
        return listaNotificaciones;
    }


    public List<Puntajeporarea> ListarPuntajeArea(Puntaje puntaje) {
        List<Puntajeporarea> listaPuntajeArea = null;
        try {

            // Per-area rows are linked to one Puntaje through its getIdsimulacroalumno value,
            // stored in the idalumnosimulacro column.
            String queryss1 = "select * FROM Puntajeporarea where idalumnosimulacro=" + puntaje.getIdsimulacroalumno() + "";
            listaPuntajeArea = Puntajeporarea.findWithQuery(Puntajeporarea.class, queryss1);
        } catch (Exception error) {
            error.printStackTrace();
            constantes.CrashFirebase(error,Tag,"ListarPuntajeArea");
        }
        return listaPuntajeArea;
    }


    /**
     * Returns the first Actitudfisica row stored for the sex of p, or null. Sugar stores the
     * boolean as 1 or 0.
     */
    public Actitudfisica ActitudFisica(Persona p) {
        Actitudfisica actitudfisica;
        try {
            String query = "SELECT * FROM Actitudfisica where sexo=?";
            // When several rows exist for one sex, only the first one returned is used.
            List<Actitudfisica> actitudfisicaList = Actitudfisica.findWithQuery(Actitudfisica.class, query, p.isSexo() ? "1" : "0");
            if (constantes.VerificarLista(actitudfisicaList)) actitudfisica = actitudfisicaList.get(0);
            else actitudfisica = null;
        } catch (Exception error) {
            actitudfisica = null;
            error.printStackTrace();
            constantes.CrashFirebase(error,Tag,"Actitudfisica");
        }
        return actitudfisica;
    }


    /**
     * Like ActitudFisica, this returns the first Tallapeso row stored for the sex of p, or null.
     */
    public Tallapeso ActitudPeso(Persona p) {
        Tallapeso tallapeso;
        try {
            String query = "SELECT * FROM Tallapeso where sexo=?";
            List<Tallapeso> tallapesoList = Tallapeso.findWithQuery(Tallapeso.class, query, p.isSexo() ? "1" : "0");
            if (constantes.VerificarLista(tallapesoList)) tallapeso = tallapesoList.get(0);
            else tallapeso = null;
        } catch (Exception error) {
            tallapeso = null;
            error.printStackTrace();
            constantes.CrashFirebase(error,Tag,"ActitudPeso");
        }
        return tallapeso;
    }


    public List<Noticias> ListarNoticias() {
        List<Noticias> noticias = null;
        try {
            String query = "select * from Noticias ";
            noticias = Noticias.findWithQuery(Noticias.class, query);
        } catch (Exception error) {
            noticias = null;
            error.printStackTrace();
            constantes.CrashFirebase(error,Tag,"ListarNoticias");
        }
        return noticias;
    }


    public boolean BucarDocente(int idusuario) {
        boolean existe = false;
        try {
            // True only when VerificarLista accepts the Docentes rows found for idusuario; a
            // failed query also returns false, so it cannot be told apart from no match.
            String query = "SELECT * FROM Docentes where  idusuario=" + idusuario;
            List<Docentes> docentes = Docentes.findWithQuery(Docentes.class, query);
            existe = constantes.VerificarLista(docentes);
        } catch (Exception error) {
            existe = false;
            error.printStackTrace();
            constantes.CrashFirebase(error,Tag,"BuscarDocentes");
        }
        return existe;
    }


    public List<Curso> ListarCursos(int idusuario) {
        List<Curso> cursos = null;
        try {
            // Uses the same idusuario key as BucarDocente, so the courses belong to the user that
            // check looks up.
            String query = "select * from Curso where idusuario= " + idusuario;
            cursos = Curso.findWithQuery(Curso.class, query);
        } catch (Exception error) {
            cursos = null;
            error.printStackTrace();
            constantes.CrashFirebase(error,Tag,"ListarCurso");
        }
        return cursos;
    }


    public void cerrarsession() {
        // No WHERE clause: every Persona row gets estadoinicio=0, after which UltimoIngreso
        // returns null until a row is flagged again. Errors reach the caller.
        String query = "update Persona set estadoinicio=0 ";
        Persona.executeQuery(query);
    }


    // true cuando la modalidad aun no existe
    public boolean BuscarModalidad(int idmodalidadexamen, String monbmodalidad) {
        // The id is joined into the text and the name is bound. One stored row with the same id
        // and name makes the method return false.
        String query = "select * from Modalidad where idmodalidad=" + idmodalidadexamen + " and nombremodalidad=?";
        List<Modalidad> m = Modalidad.findWithQuery(Modalidad.class, query, String.valueOf(monbmodalidad));
        return m.size() == 0 ? true : false;
    }

    public List<Modalidad> ListarModalidad() {
        List<Modalidad> listaModalidad;
        try {
            // Errors here are only printed, not sent to CrashFirebase; null means the query
            // failed, and an empty list means there are no rows.
            listaModalidad = Modalidad.findWithQuery(Modalidad.class, "select * from Modalidad order by idmodalidad");
        } catch (Exception e) {
            e.printStackTrace();
            listaModalidad = null;
        }
        return listaModalidad;
    }

    public List<Puntajespecialidad> ListarPuntajeEspecilidad() {
        List<Puntajespecialidad> listaEspecialidad = null;
        try {

            String queryss1 = "select * FROM Puntajespecialidad ";
            listaEspecialidad = Puntajespecialidad.findWithQuery(Puntajespecialidad.class, queryss1);
        } catch (Exception error) {
            error.printStackTrace();
        }
        return listaEspecialidad;
    }

    public List<Puntajespecialidad> ListarPuntajeEspecilidadNombre(String nombre) {
        List<Puntajespecialidad> listaEspecialidad = null;
        try {

            String queryss1 = "select * FROM Puntajespecialidad where nombrexamen=?";
            listaEspecialidad = Puntajespecialidad.findWithQuery(Puntajespecialidad.class, queryss1, String.valueOf(nombre));
        } catch (Exception error) {
            error.printStackTrace();
        }
        return listaEspecialidad;
    }

    public String[] ListarEspecilidadNombre() {
        String[] listaNombres = null;
        try {
            // group by nombrexamen keeps one row per distinct name, so stored names A, A, B give a
            // two-element array; null is returned only when the query throws.
            String queryss1 = "select * FROM Puntajespecialidad  group by nombrexamen";
            List<Puntajespecialidad> pt = Puntajespecialidad.findWithQuery(Puntajespecialidad.class, queryss1);
            if (pt != null) {
                listaNombres = new String[pt.size()];
                for (int i = 0; i < pt.size(); i++) {
                    listaNombres[i] = pt.get(i).getNombrexamen();
                }
            }

        } catch (Exception error) {
            error.printStackTrace();
        }
        return listaNombres;
    }


    public List<Simulacro> ListarSimulacros() {
        List<Simulacro> listaSimulacros = null;
        try {
            // SQLite table names ignore case, so the lower-case simulacro reaches the Simulacro
            // table; rows are ordered by its first column.
            String queryss1 = "select * FROM simulacro order by 1";
            listaSimulacros = Simulacro.findWithQuery(Simulacro.class, queryss1);
        } catch (Exception error) {
            error.printStackTrace();
        }
        return listaSimulacros;
    }

    public Simulacro simulacro(int idsimulacro) {
        Simulacro simulacro;
        try {
            // first() returns the single matching Simulacro, or null when no row has that
            // idsimulacro.
            simulacro = Select.from(Simulacro.class).where(Condition.prop("idsimulacro").eq(idsimulacro)).first();
        } catch (Exception error) {
            simulacro = null;
            error.printStackTrace();
        }
        return simulacro;
    }

    public int totalPreguntasSimulacro(String idSimulacro) {
        int total = 0;
        try {
            // Counts the questions by loading every match into a list and taking its size; 0 means
            // there are none or the query failed.
            total = Select.from(PreguntaSimulacro.class).where(Condition.prop("idsimulacro").eq(idSimulacro)).list().size();
        } catch (Exception error) {
            error.printStackTrace();
        }
        return total;
    }

    public List<PreguntaSimulacro> listaPreguntas(String idSimulacro, String idAsignatura) {
        List<PreguntaSimulacro> lista = null;
        try {
            // Both conditions must hold, and the questions come back ordered by numeropregunta.
            lista = Select.from(PreguntaSimulacro.class).where(Condition.prop("idsimulacro").eq(idSimulacro), Condition.prop("idasignatura").eq(idAsignatura)).orderBy("numeropregunta").list();
        } catch (Exception error) {
            error.printStackTrace();
        }
        return lista;
    }

    public int totalPreguntasAsignatura(String idSimulacro, String idasignatura) {
        int total = 0;
        try {
            List<PreguntaSimulacro> preguntaSimulacros = Select.from(PreguntaSimulacro.class).where(
                    Condition.prop("idsimulacro").eq(idSimulacro),
                    Condition.prop("idasignatura").eq(idasignatura)).list();
            total = preguntaSimulacros.size();

        } catch (Exception error) {
            error.printStackTrace();
        }
        return total;
    }

    public String Asignaturas(int idSimulacro) {
        String cursos = "";
        try {

            // Each abreviatura is upper-cased and followed by ", ", then the last two characters
            // are cut, so "mat" and "fis" give "MAT, FIS". With no rows the substring end is -2,
            // which throws, and the catch returns "".
            List<Asignaturas> asignaturas = Select.from(Asignaturas.class).where(Condition.prop("idsimulacro").eq(idSimulacro)).list();
            for (Asignaturas a : asignaturas) {
                cursos += a.getAbreviatura().toUpperCase() + ", ";
            }
            cursos = cursos.substring(0, cursos.length() - 2);
        } catch (Exception error) {
            cursos = "";
            error.printStackTrace();
        }
        return cursos;
    }

    public List<Asignaturas> listaAsignaturas(int idSimulacro) {
        List<Asignaturas> listaAsignaturas = null;
        try {
            listaAsignaturas = Select.from(Asignaturas.class).where(Condition.prop("idsimulacro").eq(idSimulacro)).list();
        } catch (Exception error) {
            error.printStackTrace();
        }
        return listaAsignaturas;
    }

    /**
     * Writes the estado to the given simulacro's row only.
     */
    public void ModificarSimulacro(Simulacro simulacro, int estado) {
        String query = "Update simulacro set estado=? where idsimulacro=?";
        Puntajespecialidad.findWithQuery(Puntajespecialidad.class, query, String.valueOf(estado), String.valueOf(simulacro.getIdsimulacro()));
    }

    public RespuestaSimulacro respuestaSimulacro(int idSimulacro, int idPregunta) {
        RespuestaSimulacro respuestaSimulacro = null;
        try {
            // Matches idsimu and numeropregunta, so idPregunta must be the question number. The
            // result is null when the question has no saved answer or the query fails.
            respuestaSimulacro = Select.from(RespuestaSimulacro.class).where(Condition.prop("idsimu").eq(idSimulacro), Condition.prop("numeropregunta").eq(idPregunta)).first();
        } catch (Exception error) {
            error.printStackTrace();
        }
        return respuestaSimulacro;
    }

    public void modificarRespuesta(RespuestaSimulacro respuesta) {
        // Only the answer text is bound and the two keys are joined into the SQL. If no row
        // matches, nothing changes, and errors reach the caller.
        String query = "update RESPUESTA_SIMULACRO set respuesta=? where " +
                "idsimu=" + respuesta.getIdsimu() + " and numeropregunta=" + respuesta.getNumeropregunta();
        RespuestaSimulacro.executeQuery(query, String.valueOf(respuesta.getRespuesta()));
    }

    public void eliminarRespuesta(RespuestaSimulacro respuesta) {
        // Deletes the saved answer for one question of one simulacro, using the same two keys as
        // modificarRespuesta.
        String query = "DELETE FROM RESPUESTA_SIMULACRO where " +
                "idsimu=" + respuesta.getIdsimu() + " and numeropregunta=" + respuesta.getNumeropregunta();
        RespuestaSimulacro.executeQuery(query);
    }

    public List<Puntajeporarea> ListarPuntajeArea_preu(Persona p, Modalidad m) {
        List<Puntajeporarea> arrlist = null;
        try {
            // Filters on the modalidad id only.
            arrlist = Select.from(Puntajeporarea.class)
                    .where(Condition.prop("idmodalidad").eq(m.getIdmodalidad())).list();
        } catch (Exception error) {
            error.printStackTrace();
            constantes.CrashFirebase(error,Tag,"ListarPuntaje");
        }
        return arrlist;
    }

    // true cuando el dia aun no existe
    public boolean BuscarDiaHorario(int iddia, String dsem) {
        // Both the day number and its description must match, so a row with the same number but a
        // different description still counts as missing.
        List<Dia> list = Select.from(Dia.class).where(Condition.prop("dia").eq(iddia), Condition.prop("descripcion").eq(dsem)).list();
        return (list.size() == 0) ? true : false;
    }

    public List<Dia> listaDias() {
        List<Dia> listaDias = null;
        try {
            listaDias = Select.from(Dia.class).list();
        } catch (Exception error) {
            error.printStackTrace();
            constantes.CrashFirebase(error,Tag,"ListarDias");
        }
        return listaDias;
    }

    public List<Horario> listaHorario(Dia d) {
        List<Horario> listaHorario = null;
        try {
            // Timetable rows are matched through iddia against getDia of d, not against the Sugar
            // id of the Dia row.
            listaHorario = Select.from(Horario.class).where(Condition.prop("iddia").eq(d.getDia())).list();
        } catch (Exception error) {
            error.printStackTrace();
            constantes.CrashFirebase(error,Tag,"ListarDias");
        }
        return listaHorario;
    }
    public Session session(int idPersona, String fecha){
        Session session = null;
        try {
            // Finds the Session stored for a person on one fecha, compared as exact text; null
            // when there is none or the query fails.
            session = Select.from(Session.class).where(Condition.prop("idpersona").eq(idPersona), Condition.prop("fecha").eq(fecha)).first();
        } catch (Exception error) {
            error.printStackTrace();
            constantes.CrashFirebase(error,Tag,"Session");
        }
        return session;
    }
    public int maxSimulacro(){
        int idSimulacro = 0;
        try {
            // A descending sort plus first() gives the highest idsimulacro among stored scores;
            // the result is 0 when Puntaje is empty or the query fails.
            Puntaje ps = Select.from(Puntaje.class).orderBy("idsimulacro desc").first();
            if(ps != null){
                idSimulacro = ps.getIdsimulacro();
            }
        } catch (Exception error) {
            error.printStackTrace();
            constantes.CrashFirebase(error,Tag,"Total Simulacro");
        }
        return idSimulacro;
    }

    public int maxAsistencia(){
        int idAsistencia = 0;
        try {
            // Same approach for attendance: the highest iddiacla stored, or 0 when there are no
            // rows or the query fails.
            Asistencia asistencia = Select.from(Asistencia.class).orderBy("iddiacla desc").first();
            if(asistencia != null){
                idAsistencia = asistencia.getIddiacla();
            }
        } catch (Exception error) {
            error.printStackTrace();
            constantes.CrashFirebase(error,Tag,"Total Simulacro");
        }
        return idAsistencia;
    }
    // true cuando la asignatura aun no existe
    public boolean BuscarAsignatura(int idSimulacro, int idAsignatura){
        // Both ids must match an existing row for the method to return false; exceptions reach the
        // caller.
        List<Asignaturas> list = Select.from(Asignaturas.class).where(Condition.prop("idsimulacro").eq(idSimulacro), Condition.prop("idaignatura").eq(idAsignatura)).list();
        return (list.size() == 0) ? true : false;
    }
}
