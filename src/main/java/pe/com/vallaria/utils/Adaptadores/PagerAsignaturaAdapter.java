/*
 * Supplies a fragment pager with one FragmentAsignatura page per Asignaturas entry, using the list
 * size as the page count and each entry's abreviatura as its title.
 */
package pe.com.vallaria.utils.Adaptadores;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import pe.com.vallaria.activity.fragment.FragmentAsignatura;
import pe.com.vallaria.beans.Asignaturas;

public class PagerAsignaturaAdapter extends FragmentPagerAdapter {
    private Activity activity;
    private List<Asignaturas> listaAsignatura;
    /**
     * Set to 1 in the constructor and never changed, so getItem always takes case 1; any other
     * value would make getItem return null.
     */
    private int invocado;

    public PagerAsignaturaAdapter(FragmentManager fm, List<Asignaturas> asignaturas, Activity activity) {
        super(fm);
        this.activity = activity;
        this.listaAsignatura = asignaturas;
        invocado = 1;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (invocado) {
            case 1:
                // The simulacro and asignatura ids reach the fragment as strings through
                // getEnvioParameter.
                fragment = FragmentAsignatura.getEnvioParameter(String.valueOf(listaAsignatura.get(position).getIdsimulacro()),String.valueOf(listaAsignatura.get(position).getIdaignatura()));
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Page titles come from the entry at the same position as the page.
        return listaAsignatura.get(position).getAbreviatura() ;
    }

    @Override
    public int getCount() {
        return listaAsignatura.size();
    }
}
