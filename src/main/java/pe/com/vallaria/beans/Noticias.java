/*
 * A news post stored through Sugar ORM. It keeps both the address of its picture and the picture's
 * downloaded bytes, so the bytes can be shown without the network. Constantes.GlideImagen shows
 * such bytes when present and loads the address when they are empty.
 */
package pe.com.vallaria.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * A post of the school's news page with its downloaded picture.
 */
public class Noticias extends SugarRecord implements Serializable {
    private String message;
    private String full_picture;
    private String created_time;
    private String source;
    private String link;
    private String type;
    private String idnoticia;
    private byte[] imagen;

    public Noticias() {
    }

    /**
     * The id arrives as text and is kept as text.
     */
    public Noticias(String message, String full_picture, String created_time, String source, String link, String type, String idnoticia, byte[] imagen) {
        this.message = message;
        this.full_picture = full_picture;
        this.created_time = created_time;
        this.source = source;
        this.link = link;
        this.type = type;
        this.idnoticia = idnoticia;
        this.imagen = imagen;
    }

    public String getMessage() {
        return message;
    }

    public String getCreated_time() {
        return created_time;
    }

    public String getLink() {
        return link;
    }

    public byte[] getImagen() {
        return imagen;
    }
}
