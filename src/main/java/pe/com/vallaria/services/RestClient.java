/*
 * Retrofit interface whose one GET call fetches the specialty score list from a PHP path relative
 * to the client's base URL.
 */
package pe.com.vallaria.services;

import java.util.List;

import pe.com.vallaria.beans.Puntajespecialidad;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RestClient {
    @GET("VistaApp/ListarPuntajeMaxMin_1.php")
    Call<List<Puntajespecialidad>> productosList();
}
