/*
 * Models one user profile persisted through SugarRecord. It holds name and contact text, login and
 * pass text, ids and names for especialidad, area and ciclo, puntmax and puntmin, an aula, an
 * image as raw bytes, and version, estadoinicio and idturno numbers. The two full constructors
 * differ only in idturno, which the shorter one leaves at 0. Both set estadoinicio to 1, while the
 * no-arg constructor that Sugar ORM uses for loading leaves it at 0. After that, setEstadoinicio()
 * clears it to 0, or the int overload sets any value.
 */
package pe.com.vallaria.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class Persona extends SugarRecord implements Serializable {
    /**
     * idpersona and idalum are separate int ids held side by side. Both are independent of the
     * Long id that SugarRecord assigns when the row is saved.
     */
    private int idpersona;
    private int idalum;
    private String nombre;
    private String apellido;
    private String telefonoper;
    private String direccion;
    private String email;
    private String login;
    private String pass;
    /**
     * Stored as a boolean, which both getSexo and isSexo return.
     */
    private boolean sexo;
    private int idespecialidad;
    private int idareaacademica;
    private int idcicloacademico;
    private String nombciclo;
    private String nombespecialidad;
    /**
     * puntmax and puntmin are stored as given; nothing in this class checks that puntmin does not
     * exceed puntmax.
     */
    private int puntmax;
    private int puntmin;
    private String aula;
    private int tipoespecialidad;
    /**
     * The constructors and setImagen store the caller's array reference, and getImagen returns
     * that same reference. Later changes to the array therefore show up here.
     */
    private byte[] imagen;
    /**
     * 1 after either full constructor; 0 after the no-arg constructor or after setEstadoinicio().
     */
    private int estadoinicio;
    /**
     * version is whatever the caller supplies; the class never increments it.
     */
    private int version;
    private int idturno;

    public Persona() {
    }

    /**
     * Leaves idturno at its default of 0; use the longer constructor or setIdturno when an idturno
     * value is known.
     */
    public Persona(int idpersona, int idalum, String nombre, String apellido, String telefonoper, String direccion, String email, String login, String pass, boolean sexo, int idespecialidad, int idareaacademica, int idcicloacademico, String nombciclo, String nombespecialidad, int puntmax, int puntmin, String aula, int tipoespecialidad, byte[] imagen, int version) {
        this.idpersona = idpersona;
        this.idalum = idalum;
        this.nombre = nombre;
        this.apellido = apellido;
        this.telefonoper = telefonoper;
        this.direccion = direccion;
        this.email = email;
        this.login = login;
        this.pass = pass;
        this.sexo = sexo;
        this.idespecialidad = idespecialidad;
        this.idareaacademica = idareaacademica;
        this.idcicloacademico = idcicloacademico;
        this.nombciclo = nombciclo;
        this.nombespecialidad = nombespecialidad;
        this.puntmax = puntmax;
        this.puntmin = puntmin;
        this.aula = aula;
        this.tipoespecialidad = tipoespecialidad;
        this.imagen = imagen;
        // estadoinicio starts at 1 here whatever the arguments, since no parameter feeds it.
        this.estadoinicio=1;
        this.version = version;
    }

    /**
     * Same assignments as the 21-argument constructor, plus idturno as the final argument. Both
     * constructors must be kept in step when a field is added.
     */
    public Persona(int idpersona, int idalum, String nombre, String apellido, String telefonoper, String direccion, String email, String login, String pass, boolean sexo, int idespecialidad, int idareaacademica, int idcicloacademico, String nombciclo, String nombespecialidad, int puntmax, int puntmin, String aula, int tipoespecialidad, byte[] imagen, int version, int idturno) {
        this.idpersona = idpersona;
        this.idalum = idalum;
        this.nombre = nombre;
        this.apellido = apellido;
        this.telefonoper = telefonoper;
        this.direccion = direccion;
        this.email = email;
        this.login = login;
        this.pass = pass;
        this.sexo = sexo;
        this.idespecialidad = idespecialidad;
        this.idareaacademica = idareaacademica;
        this.idcicloacademico = idcicloacademico;
        this.nombciclo = nombciclo;
        this.nombespecialidad = nombespecialidad;
        this.puntmax = puntmax;
        this.puntmin = puntmin;
        this.aula = aula;
        this.tipoespecialidad = tipoespecialidad;
        this.imagen = imagen;
        this.estadoinicio=1;
        this.version = version;
        this.idturno = idturno;
    }

    public byte[] getImagen() {
        return imagen;
    }

    public void setImagen(byte[] imagen) {
        this.imagen = imagen;
    }

    public int getIdpersona() {
        return idpersona;
    }

    public void setIdpersona(int idpersona) {
        this.idpersona = idpersona;
    }

    public int getIdalum() {
        return idalum;
    }

    public void setIdalum(int idalum) {
        this.idalum = idalum;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getApellido() {
        return apellido;
    }

    public void setApellido(String apellido) {
        this.apellido = apellido;
    }

    public String getTelefonoper() {
        return telefonoper;
    }

    public void setTelefonoper(String telefonoper) {
        this.telefonoper = telefonoper;
    }

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public boolean getSexo() {
        return sexo;
    }

    public void setSexo(boolean sexo) {
        this.sexo = sexo;
    }

    public int getIdespecialidad() {
        return idespecialidad;
    }

    public void setIdespecialidad(int idespecialidad) {
        this.idespecialidad = idespecialidad;
    }

    public int getIdareaacademica() {
        return idareaacademica;
    }

    public void setIdareaacademica(int idareaacademica) {
        this.idareaacademica = idareaacademica;
    }

    public int getIdcicloacademico() {
        return idcicloacademico;
    }

    public void setIdcicloacademico(int idcicloacademico) {
        this.idcicloacademico = idcicloacademico;
    }

    public String getNombciclo() {
        return nombciclo;
    }

    public void setNombciclo(String nombciclo) {
        this.nombciclo = nombciclo;
    }

    public String getNombespecialidad() {
        return nombespecialidad;
    }

    public void setNombespecialidad(String nombespecialidad) {
        this.nombespecialidad = nombespecialidad;
    }

    public int getPuntmax() {
        return puntmax;
    }

    public void setPuntmax(int puntmax) {
        this.puntmax = puntmax;
    }

    public int getPuntmin() {
        return puntmin;
    }

    public void setPuntmin(int puntmin) {
        this.puntmin = puntmin;
    }

    public String getAula() {
        return aula;
    }

    public void setAula(String aula) {
        this.aula = aula;
    }

    public int getTipoespecialidad() {
        return tipoespecialidad;
    }

    public void setTipoespecialidad(int tipoespecialidad) {
        this.tipoespecialidad = tipoespecialidad;
    }

    /**
     * Returns the same field as getSexo.
     */
    public boolean isSexo() {
        return sexo;
    }

    public int getEstadoinicio() {
        return estadoinicio;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * This no-arg overload resets estadoinicio to 0 instead of taking a value. So
     * setEstadoinicio() and setEstadoinicio(1) move the flag in opposite directions.
     */
    public void setEstadoinicio() {
        this.estadoinicio = 0;
    }
    public void setEstadoinicio(int estadoinicio) {
        // Accepts any int, not just 0 or 1.
        this.estadoinicio = estadoinicio;
    }

    public int getIdturno() {
        return idturno;
    }

    public void setIdturno(int idturno) {
        this.idturno = idturno;
    }
}
