/*
 * Feeds an expandable list with one group row per Dia and one child row per Horario of that day.
 * Groups and children are read straight from diasList by position, so the adapter must be notified
 * after that list changes. Rows come from item_expandible_dia and item_expandible_diadetalle, and
 * a view the list hands back is reused. Each child row builds a teacher photo URL and passes it to
 * the Constantes obtained from ConexionBd.
 */
package pe.com.vallaria.utils.Adaptadores;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import pe.com.vallaria.R;
import pe.com.vallaria.beans.Dia;
import pe.com.vallaria.beans.Horario;
import pe.com.vallaria.services.ConexionBd;
import pe.com.vallaria.services.Constantes;

public class AdaptadorHorariosExpandible extends BaseExpandableListAdapter {

    private Context context;
    List<Dia> diasList;
    private ConexionBd conexionBD;
    private Constantes constantes;

    public AdaptadorHorariosExpandible(Context context, List<Dia> childParent) {
        this.context = context;
        this.diasList = childParent;
        // The context is cast to Activity for ConexionBd, so the adapter must be built with an
        // Activity; any other Context throws ClassCastException here.
        conexionBD = new ConexionBd((Activity) this.context);
        constantes = conexionBD.getConstantes();
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return diasList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int size=0;
        // A day whose horarios list is null counts as having zero children instead of failing; an
        // empty list also gives zero.
        if (diasList.get(groupPosition).getHorarios() != null) {
            size = diasList.get(groupPosition).getHorarios().size();
        }
        return size;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return diasList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return diasList.get(groupPosition).getHorarios().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions; with hasStableIds false the list does not depend on them
        // staying the same across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_expandible_dia, parent,
                    false);
        }
        Dia dia = diasList.get(groupPosition);
        TextView parentItem = (TextView) convertView.findViewById(R.id.tvDia);
        ImageView imageView=(ImageView)convertView.findViewById(R.id.ivIcono);
        parentItem.setText(dia.getDescripcion());
        // Both branches set the icon because a recycled view may still carry the other one: ic_up
        // when the day is open, ic_down when it is closed.
        if (isExpanded){
            imageView.setBackgroundResource(R.drawable.ic_up);
        } else {
            imageView.setBackgroundResource(R.drawable.ic_down);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater =
                    (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.item_expandible_diadetalle, parent, false);
        }

        // The Horario is looked up by position again on every call, so a recycled row always shows
        // the current item.
        Horario horario = diasList.get(groupPosition).getHorarios().get(childPosition);

        TextView tvAsignatura = (TextView) convertView.findViewById(R.id.tvAsignatura);
        TextView tvInicio = (TextView) convertView.findViewById(R.id.tvInicio);
        TextView tvFin = (TextView) convertView.findViewById(R.id.tvFin);
        TextView tvDocente = (TextView) convertView.findViewById(R.id.tvDocente);
        ImageView cvDocente =(ImageView)convertView.findViewById(R.id.cvDocente);

        tvAsignatura.setText(horario.getAsignatura());
        tvInicio.setText(horario.getHrinicio());
        tvFin.setText(horario.getHrfin());
        // Surname and first name are upper-cased and joined with a comma; for example, apellido
        // "Rojas" and nombre "Ana" show "ROJAS, ANA".
        tvDocente.setText(horario.getApellido().toUpperCase()+", "+horario.getNombre().toUpperCase());

        // Photo URL is the url_fotosdocentes setting, the user id, then ".jpg"; with id 57 it
        // becomes ".../prf57.jpg".
        String url=context.getString(R.string.url_fotosdocentes);
        String imagen=url+horario.getIdusua()+".jpg";
        // The built URL and this row's ImageView go to GlideImagen, and the image is set by that
        // call, not in this method.
        constantes.GlideImagen(new byte[0],imagen,cvDocente);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
