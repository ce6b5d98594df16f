/*
 * Stand-in for the school's web service, which can't be had here: a small HTTP server on this
 * machine that answers every request of the app from the data file datos.json beside it, keeps
 * what the app sends (profile edits, suggestions, exam answers) and serves plain placeholder
 * images. Run it with `mvn -q exec:java` (see the README) or start it from a test.
 */
package servidor;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class ServidorColegio {
    public static final int PUERTO = 8089;
    private final JsonObject datos;
    private final HttpServer http;
    /** Answers received per student and exam, as the app sent them. */
    private final Map<String, String> respuestas = new HashMap<>();
    private final List<String> sugerencias = new ArrayList<>();

    public ServidorColegio() throws IOException {
        try (InputStream in = ServidorColegio.class.getResourceAsStream("/servidor/datos.json")) {
            datos = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PUERTO), 0);
        http.createContext("/", this::atender);
        http.setExecutor(Executors.newFixedThreadPool(4));
    }

    public ServidorColegio iniciar() {
        http.start();
        return this;
    }

    public void detener() {
        http.stop(0);
    }

    /** The answer string the student last sent for the exam, or null. */
    public String respuestaRecibida(int idalum, int idsimulacro) {
        return respuestas.get(idalum + "-" + idsimulacro);
    }

    public List<String> sugerencias() {
        return sugerencias;
    }

    public static void main(String[] args) throws IOException {
        new ServidorColegio().iniciar();
        System.out.println("Servidor del colegio en http://localhost:" + PUERTO + "/");
    }

    private void atender(HttpExchange exchange) throws IOException {
        String ruta = exchange.getRequestURI().getPath();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        try {
            if (ruta.startsWith("/imagenes/")) {
                enviar(exchange, 200, "image/png", imagen(ruta));
                return;
            }
            JsonObject pedido = new JsonObject();
            String cuerpo = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!cuerpo.isBlank()) pedido = new JsonParser().parse(cuerpo).getAsJsonObject();
            JsonElement respuesta = responder(ruta.replaceFirst("^/VistaApp/", ""), pedido, base);
            if (respuesta == null) enviar(exchange, 404, "text/plain", new byte[0]);
            else enviar(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(respuesta).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            enviar(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void enviar(HttpExchange exchange, int codigo, String tipo, byte[] cuerpo) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", tipo);
        exchange.sendResponseHeaders(codigo, cuerpo.length == 0 ? -1 : cuerpo.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(cuerpo);
        }
    }

    private JsonElement responder(String servicio, JsonObject p, String base) {
        switch (servicio) {
            case "Login.php": {
                JsonObject alumno = buscar("alumnos", "login", texto(p, "login"));
                if (alumno == null || !alumno.get("pass").getAsString().equals(texto(p, "pass"))) return data(null);
                JsonObject r = alumno.deepCopy();
                r.addProperty("urlfoto", base + "imagenes/alumno_" + texto(alumno, "idalum") + ".png");
                r.addProperty("urlaula", base + "imagenes/aula_" + texto(alumno, "aula") + ".png");
                return data(r);
            }
            case "ListarAsistencia.php": return data(alumno(p) == null ? null : asistencia(texto(p, "idalum"), 0));
            case "ListarPensiones.php": return data(alumno(p) == null ? null : arreglo(filas("pensiones", "idcliente", texto(p, "idalum"))));
            case "ListarPuntaje.php": return data(alumno(p) == null ? null : puntajesPorModalidad(texto(p, "idalum")));
            case "ListarMerito.php": return data(alumno(p) == null ? null : arreglo(filas("merito", "idcicloacademico", texto(p, "idcicloaca"))));
            case "ListarEntrevista.php": return data(alumno(p) == null ? null : arreglo(filas("entrevistas", "idalumno", texto(p, "idalum"))));
            case "ListarReforzamiento.php": {
                if (alumno(p) == null) return data(null);
                JsonArray filas = new JsonArray();
                for (JsonObject r : filas("reforzamiento", "idcicloacademico", texto(p, "idcicloaca"))) {
                    r.addProperty("fechainicio", LocalDate.now().plusDays(r.remove("desde").getAsInt()).toString());
                    r.addProperty("fechafin", LocalDate.now().plusDays(r.remove("hasta").getAsInt()).toString());
                    r.addProperty("urlimagen", base + "imagenes/reforzamiento_" + texto(r, "id") + "_");
                    filas.add(r);
                }
                return data(filas);
            }
            case "ListarDocentes.php": {
                JsonArray filas = new JsonArray();
                for (JsonObject d : filas("docentes", "idcicloacademico", texto(p, "idcicloaca"))) {
                    d.addProperty("urlfoto", base + "imagenes/docente_" + texto(d, "idusuario") + ".png");
                    filas.add(d);
                }
                return data(filas);
            }
            case "ListarNoticias.php": {
                JsonArray filas = new JsonArray();
                for (JsonElement e : datos.getAsJsonArray("noticias")) {
                    JsonObject n = e.getAsJsonObject().deepCopy();
                    if (!texto(n, "type").equals("status")) n.addProperty("full_picture", base + "imagenes/noticia_" + texto(n, "id") + ".png");
                    filas.add(n);
                }
                JsonObject r = new JsonObject();
                r.add("data", filas);
                return r;
            }
            case "ListarAdicionales.php":
            case "ActualizarAdicionales.php": {
                JsonObject alumno = alumno(p);
                if (alumno == null) return data(null);
                String idalum = texto(alumno, "idalum");
                int desdeSimulacro = p.has("idsimulacro") ? p.get("idsimulacro").getAsInt() : 0;
                JsonObject r = new JsonObject();
                r.add("Pensiones", arreglo(filas("pensiones", "idcliente", idalum)));
                r.add("Asistencia", asistencia(idalum, p.has("idasistencia") ? p.get("idasistencia").getAsInt() : 0));
                JsonArray puntajes = new JsonArray(), areas = new JsonArray();
                for (JsonObject fila : filas("puntajes", "idalumno", idalum)) {
                    if (fila.get("idsimulacro").getAsInt() <= desdeSimulacro) continue;
                    areas.addAll(areas(fila));
                    fila.remove("areas");
                    puntajes.add(fila);
                }
                r.add("Puntaje", puntajes);
                r.add("PuntajeAsig", areas);
                return data(r);
            }
            case "ListarPuntajeMaxMin.php": return data(arreglo(filas("especialidades", null, null)));
            case "ListarPuntajeMaxMin_1.php": return arreglo(filas("especialidades", null, null));
            case "ListarSimulacros.php": {
                JsonArray filas = new JsonArray();
                for (JsonObject s : filas("simulacros", "idcicloacademico", texto(p, "idcicloacademico"))) {
                    if (respuestaRecibida(p.get("idalumno").getAsInt(), s.get("idsimulacro").getAsInt()) == null) filas.add(s);
                }
                return data(filas);
            }
            case "EnviarSimulacro.php": {
                String respuesta = texto(p, "respuesta");
                String clave = texto(p, "idPersona") + "-" + texto(p, "idSimulacro");
                JsonObject r = new JsonObject();
                if (buscar("simulacros", "idsimulacro", texto(p, "idSimulacro")) == null
                        || !respuesta.matches("\\{" + texto(p, "idPersona") + "-([A-E]?-){160}}")) {
                    r.addProperty("error_code", "400");
                } else {
                    r.addProperty("error_code", respuestas.containsKey(clave) ? "202" : "200");
                    respuestas.put(clave, respuesta);
                }
                return r;
            }
            case "ListarHorarios.php": {
                List<JsonObject> filas = new ArrayList<>();
                for (JsonObject h : filas("horarios", "idcicloacademico", texto(p, "idcicloaca"))) {
                    if (texto(h, "aula").equals(texto(p, "aula"))) filas.add(h);
                }
                filas.sort((a, b) -> a.get("iddia").getAsInt() - b.get("iddia").getAsInt());
                return data(arreglo(filas));
            }
            case "ActaFinal.php": return data(arreglo(filas("actas", "idalum", texto(p, "idalum"))));
            case "EditarPerfil.php": {
                JsonObject alumno = buscar("alumnos", "idpersona", texto(p, "idpersona"));
                JsonObject r = new JsonObject();
                if (alumno == null) {
                    r.addProperty("message", "Alumno no encontrado");
                } else {
                    alumno.addProperty("direccion", texto(p, "direccion"));
                    alumno.addProperty("email", texto(p, "correo"));
                    alumno.addProperty("telefonoper", texto(p, "telefono"));
                    r.addProperty("message", "Datos actualizados");
                }
                return r;
            }
            case "Sugerencia.php": {
                boolean aceptada = alumno(p) != null && !texto(p, "textosugerencia").isBlank();
                if (aceptada) sugerencias.add(texto(p, "idalum") + ": " + texto(p, "textosugerencia"));
                JsonObject r = new JsonObject();
                r.addProperty("Data", aceptada);
                return r;
            }
            default:
                return null;
        }
    }

    /** {"Data": rows}, with the text "null" for no rows, as the app expects. */
    private static JsonObject data(JsonElement filas) {
        JsonObject r = new JsonObject();
        if (filas == null || filas.isJsonArray() && filas.getAsJsonArray().size() == 0) r.addProperty("Data", "null");
        else r.add("Data", filas);
        return r;
    }

    private static JsonArray arreglo(List<JsonObject> filas) {
        JsonArray a = new JsonArray();
        filas.forEach(a::add);
        return a;
    }

    private static String texto(JsonObject o, String clave) {
        return o.has(clave) && !o.get(clave).isJsonNull() ? o.get(clave).getAsString() : "";
    }

    /** Copies of the rows of a table whose field equals the value (all rows for a null field). */
    private List<JsonObject> filas(String tabla, String campo, String valor) {
        List<JsonObject> filas = new ArrayList<>();
        for (JsonElement e : datos.getAsJsonArray(tabla)) {
            if (campo == null || texto(e.getAsJsonObject(), campo).equals(valor)) filas.add(e.getAsJsonObject().deepCopy());
        }
        return filas;
    }

    private JsonObject buscar(String tabla, String campo, String valor) {
        for (JsonElement e : datos.getAsJsonArray(tabla)) {
            if (texto(e.getAsJsonObject(), campo).equals(valor)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject alumno(JsonObject p) {
        return buscar("alumnos", "idalum", texto(p, p.has("idalum") ? "idalum" : "idalumno"));
    }

    /** The student's attendance after idasistencia desde, dated by its offset from today. */
    private JsonArray asistencia(String idalum, int desde) {
        JsonArray filas = new JsonArray();
        for (JsonObject a : filas("asistencia", "idalum", idalum)) {
            if (a.get("idasistencia").getAsInt() <= desde) continue;
            a.addProperty("fecha", LocalDate.now().plusDays(a.remove("dias").getAsInt()).toString());
            filas.add(a);
        }
        return filas;
    }

    /** The per-area rows of a score, with the keys of their score. */
    private static JsonArray areas(JsonObject puntaje) {
        JsonArray areas = new JsonArray();
        for (JsonElement e : puntaje.getAsJsonArray("areas")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.addProperty("idalumnosimulacro", puntaje.get("idsimulacroalumno").getAsInt());
            for (String clave : new String[]{"idsimulacro", "fecha", "idmodalidadexamen"}) a.add(clave, puntaje.get(clave));
            a.add("idalumno", puntaje.get("idalumno"));
            areas.add(a);
        }
        return areas;
    }

    /** One element per exam modality: its scores and their per-area rows. */
    private JsonArray puntajesPorModalidad(String idalum) {
        Map<String, JsonObject> modalidades = new LinkedHashMap<>();
        for (JsonObject fila : filas("puntajes", "idalumno", idalum)) {
            JsonObject m = modalidades.computeIfAbsent(texto(fila, "idmodalidadexamen"), k -> {
                JsonObject o = new JsonObject();
                o.add("puntaje", new JsonArray());
                o.add("puntajeAsig", new JsonArray());
                return o;
            });
            m.getAsJsonArray("puntajeAsig").addAll(areas(fila));
            fila.remove("areas");
            m.getAsJsonArray("puntaje").add(fila);
        }
        JsonArray r = new JsonArray();
        modalidades.values().forEach(r::add);
        return r;
    }

    /** A plain placeholder picture: one solid colour that depends on the name. */
    private static byte[] imagen(String ruta) throws IOException {
        BufferedImage imagen = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((ruta.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) imagen.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(imagen, "png", out);
        return out.toByteArray();
    }
}
