/*
 * Shows one person's mock-exam scores in two swipeable tabs: a card list and a bar chart. onCreate
 * picks the Persona from the host activity's intent, or from conexionBd.UltimoIngreso() when no id
 * was sent. onCreateView then builds a pager whose pages are PuntajeCima_Fragment instances keyed
 * "1" and "2", and hands each page that Persona through its arguments. Each page queries
 * ConexionBd on its own each time it is created. The outer fragment only tracks the selected tab
 * in paginaActual, and MostarView keeps it in sync.
 */
package pe.com.vallaria.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pe.com.vallaria.R;
import pe.com.vallaria.activity.detalle_activity.DetallePunatjeArea;
import pe.com.vallaria.beans.Persona;
import pe.com.vallaria.beans.Puntaje;
import pe.com.vallaria.services.ConexionBd;
import pe.com.vallaria.services.Constantes;
import pe.com.vallaria.utils.ViewCima;

public class PuntajesPrecadete_Fragment extends Fragment
{

	private Constantes constantes;
	private ConexionBd conexionBd;
	/**
	 * Pager that hosts the two score pages; the tab strip below is bound to it in onCreateView.
	 */
	private ViewCima ViewPagerPuntaje;
	private PagerSlidingTabStrip PagerSlidingTabStripPuntaje;
	/**
	 * Index of the selected tab. onCreateView resets it to 0, and the page listener installed by
	 * MostarView updates it.
	 */
	private Integer paginaActual;
	private Persona persona;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registers this fragment to take part in the host's options-menu callbacks.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Activity activity = getActivity();
		conexionBd = new ConexionBd(activity);
		// Constantes comes from the ConexionBd instance, so the connection must be built first.
		constantes = conexionBd.getConstantes();

		final Intent intent = getActivity().getIntent();
		// The extra is looked up under the EnviarPersona string resource and is read back as a
		// Long row id; without it the most recent entry from UltimoIngreso() is used.
		if(intent.getSerializableExtra(getString(R.string.EnviarPersona))!=null){
			final Long idpersona = (Long) intent.getSerializableExtra(getString(R.string.EnviarPersona));
			this.persona = Persona.findById(Persona.class,idpersona );
		}
		else {
			this.persona = conexionBd.UltimoIngreso();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		final View view = inflater.inflate(R.layout.fragment_puntajescima, container, false);
		ViewPagerPuntaje = (ViewCima) view.findViewById(R.id.ViewPager_Puntaje);
		PagerSlidingTabStripPuntaje = (PagerSlidingTabStrip) view.findViewById(R.id.PagerSlidingTabStrip_Puntaje);

		// Each new view starts on the first tab, whatever was selected before.
		paginaActual = 0;

		// The number of titles sets the page count. PuntajeCima_Fragment builds a layout only for
		// positions "1" and "2", so any third title would give a page whose view is null.
		final List<String> strings = new ArrayList<>();
		strings.add("Lista Simulacros ");
		strings.add("Estadísticas Simulacros");

		// Pages go into the activity's support FragmentManager, because this fragment is a
		// framework Fragment. The cast throws ClassCastException unless the host is an
		// AppCompatActivity.
		final TabsPagerAdapter_Puntaje adapter = new TabsPagerAdapter_Puntaje(((AppCompatActivity)getActivity()).getSupportFragmentManager(),strings,persona);
		ViewPagerPuntaje.setAdapter(adapter);
		// The strip is attached after the adapter is set, since it reads page count and titles
		// from the pager's adapter.
		PagerSlidingTabStripPuntaje.setViewPager(ViewPagerPuntaje);

		// MostarView runs only when the person has at least one score. Otherwise no page listener
		// is installed and paginaActual is not tracked.
		final List<Puntaje> puntajeList = conexionBd.ListarPuntaje(persona);
		if(constantes.VerificarLista(puntajeList)){
			MostarView();
		}

		// compareTo == 0 is an exact string-equality test between the literal and the flavor
		// resource; only on a match does the tab strip get a fixed background color.
		if ("CIMAPRECADETE".compareTo(getString(R.string.FLAVORPrecadete)) == 0 ){
			PagerSlidingTabStripPuntaje.setBackgroundColor(Color.parseColor("#64BE32"));
		}

		return view;
	}

	private class TabsPagerAdapter_Puntaje extends FragmentStatePagerAdapter
	{

		final List<String> strings;
		final Persona persona;

		public TabsPagerAdapter_Puntaje(FragmentManager fm, List<String> strings, Persona persona) {
			super(fm);
			this.strings = strings;
			this.persona= persona;
			notifyDataSetChanged();
		}

		@Override
		public android.support.v4.app.Fragment getItem(int position) {
			// Positions 0 and 1 become the keys "1" and "2", which
			// PuntajeCima_Fragment.onCreateView switches on.
			return PuntajeCima_Fragment.newInstance(""+(position+1), persona);
		}


		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes every notifyDataSetChanged drop and rebuild all pages, so each
			// page runs its database queries again.
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			return strings.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return strings.get(position);
		}

	}

	private void MostarView() {
		// Because the adapter returns POSITION_NONE, this notification rebuilds both pages before
		// the saved tab is restored.
		ViewPagerPuntaje.getAdapter().notifyDataSetChanged();
		ViewPagerPuntaje.setCurrentItem(paginaActual);
		// The listener is set on the tab strip, which forwards pager events, so paginaActual
		// follows every tab the user selects.
		PagerSlidingTabStripPuntaje.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
			@Override
			public void onPageSelected(int position) {
				paginaActual=position;
				ViewPagerPuntaje.setCurrentItem(position);
			}
			@Override
			public void onPageScrollStateChanged(int state) {}
		});
	}

	/**
	 * Static nested Fragment with no-argument construction, so the framework can recreate it. All
	 * input travels through the arguments Bundle set by newInstance.
	 */
	public static class PuntajeCima_Fragment extends android.support.v4.app.Fragment
	{
		private ConexionBd conexionBD;
		private Constantes constantes;
		private String position;
		private Persona persona;

		public static PuntajeCima_Fragment newInstance(String position, Persona persona)
		{
			final PuntajeCima_Fragment f = new PuntajeCima_Fragment();
			final Bundle args = new Bundle();
			// Both values are stored with putSerializable, so Persona has to be Serializable for
			// this to compile and for the Bundle to be saved.
			args.putSerializable("position", position);
			args.putSerializable("persona", persona);
			f.setArguments(args);
			return f;
		}

		@Override
		public void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			// Unlike the outer fragment, each page builds its own Constantes and ConexionBd from
			// the activity.
			constantes = new Constantes(getActivity());
			conexionBD = new ConexionBd(getActivity());
			position = (String) getArguments().getSerializable("position");
			persona = (Persona) getArguments().getSerializable("persona");
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
		{
			View view = null;
			// A String switch throws NullPointerException on null, but newInstance always sets
			// position. Keys other than "1" and "2" return a null view.
			switch (position)
			{
				case "1":
					view = inflater.inflate(R.layout.fragment_simulacroscima, container, false);
					Simulacro(view);
					break;
				case "2":
					view = inflater.inflate(R.layout.fragment_estadisticascima, container, false);
					Estadicticas(view);
					break;
			}
			return view;
		}

		/**
		 * Shows the chart when ListarPuntajeGraficos returns a list that passes VerificarLista;
		 * otherwise it hides the chart and shows the message view.
		 */
		private void Estadicticas(View view) {
			final TextView textViewCarrera = (TextView) view.findViewById(R.id.TextView_Carrera);
			final TextView TextViewMensaje = (TextView) view.findViewById(R.id.TextView_Mensaje);
			final BarChart BarChartEstadistica = (BarChart) view.findViewById(R.id.BarChart_Estadistica);
			textViewCarrera.setText(getString(R.string.TextView_Carrera) + " " + persona.getNombespecialidad());
			final List<Puntaje> puntajeList = conexionBD.ListarPuntajeGraficos(persona);
			constantes.CurrentFirebase(getString(R.string.Item_Estadisticas));
			if(constantes.VerificarLista(puntajeList))
			{
				CuadroEstadisticos(BarChartEstadistica);
				BarChartEstadistica.setVisibility(View.VISIBLE);
				TextViewMensaje.setVisibility(View.GONE);
			} else
			{
				BarChartEstadistica.setVisibility(View.GONE);
				TextViewMensaje.setVisibility(View.VISIBLE);
			}
		}

		private void CuadroEstadisticos(final BarChart BarChartEstadistica)
		{
			BarChartEstadistica.setDrawBarShadow(false);
			BarChartEstadistica.setDrawValueAboveBar(true);
			BarChartEstadistica.getDescription().setEnabled(false);

			BarChartEstadistica.setPinchZoom(false);

			BarChartEstadistica.setDoubleTapToZoomEnabled(false);

			BarChartEstadistica.setDrawGridBackground(false);
			BarChartEstadistica.setScaleEnabled(false);


			BarChartEstadistica.animateXY(2000, 2000);
			// The chart data is queried again here rather than passed in from Estadicticas.
			final List<Puntaje> puntajeList = conexionBD.ListarPuntajeGraficos(persona);
		

			if(constantes.VerificarLista(puntajeList)){
				final List<Integer> colors = new ArrayList<>();
				final ArrayList<BarEntry> yVals1 = new ArrayList<>();

				// The list is reversed in place before plotting. For example, a query result [A,
				// B, C] is drawn as C at x=1, B at x=2 and A at x=3.
				Collections.reverse(puntajeList);
				for (int i = 0; i < puntajeList.size(); i++){
					// Scores are stored as text. A value that is not numeric makes parseFloat
					// throw NumberFormatException, and a null makes it throw NullPointerException.
					final Float aFloat=	Float.parseFloat(puntajeList.get(i).getPuntaje());
					yVals1.add(new BarEntry(i + 1, aFloat, puntajeList.get(i).getDescripcion()));
					// One color per bar, in the same index order as yVals1, so bar i takes the
					// color of result i.
					colors.add(puntajeList.get(i).getIdcolor());
				}

				final ArrayList<IBarDataSet> dataSets = new ArrayList<>();

				// When the chart already holds a data set, only its values are replaced. Its
				// colors and text settings stay as they were when the set was first built.
				if (BarChartEstadistica.getData() != null &&
						BarChartEstadistica.getData().getDataSetCount() > 0)
				{
					BarDataSet barDataSet = (BarDataSet) BarChartEstadistica.getData().getDataSetByIndex(0);
					barDataSet.setValues(yVals1);
					BarChartEstadistica.getData().notifyDataChanged();
					BarChartEstadistica.notifyDataSetChanged();
				} else
				{
					final BarDataSet barDataSet = new BarDataSet(yVals1, "Puntajes Simulacros");
					barDataSet.setColors(colors);

					dataSets.add(barDataSet);

					BarData data = new BarData(dataSets);
					data.setValueTextSize(10f);
					data.setBarWidth(0.9f);
					data.setValueTextSize(9f);
					data.setValueTextColor(constantes.getColorWrapper(R.color.Black));
					BarChartEstadistica.setData(data);
				}
				final YAxis left = BarChartEstadistica.getAxisLeft();
				// Sets the top of the axis above the maximum score to leave room above the maximum
				// limit line. With puntmax 100 the top is 130 when the literal matches
				// FLAVORCIMAPREU, and 120 otherwise.
				if ("CIMAPRECADETE".compareTo(getString(R.string.FLAVORCIMAPREU))==0){
					left.setAxisMaximum(persona.getPuntmax()+30);
				}else {
					left.setAxisMaximum(persona.getPuntmax()+20);
				}

				left.setAxisMinimum(0f);
				left.setDrawGridLines(true);

				left.setTextColor(constantes.getColorWrapper(R.color.Black));

				final YAxis rightAxis = BarChartEstadistica.getAxisRight();
				rightAxis.setDrawGridLines(false);
				rightAxis.setTextColor(constantes.getColorWrapper(R.color.Fondo));

				XAxis xval = BarChartEstadistica.getXAxis();
				xval.setDrawLabels(true);

				xval.setTextColor(constantes.getColorWrapper(R.color.Black));

				xval.setGranularity(1f);
				xval.setDrawGridLines(false);
				xval.setValueFormatter(new IAxisValueFormatter() {
					@Override
					public String getFormattedValue(float value, AxisBase axis) {
						// X labels are the bar numbers 1..n, and any tick past the last bar is
						// blank. With 4 bars, tick 3 reads "3" and tick 5 reads "".
						return (int)value <= puntajeList.size() ? (int)value+""  : "";
					}
					public int getDecimalDigits() { return 0; }
				});

				final Legend l = BarChartEstadistica.getLegend();
				l.setEnabled(false);

				// The line is always drawn at puntmax, but its label shows 20 when puntmax is 0.
				// For example, puntmax 0 puts the line at 0 with a label ending in "20".
				final LimitLine limitLine = new LimitLine(persona.getPuntmax(),getString(R.string.TextView_PuntajeMaximo)+
						(persona.getPuntmax()==0?20:persona.getPuntmax()));
				limitLine.setLineWidth(3f);
				limitLine.setTextSize(12f);
				limitLine.setTypeface(Typeface.DEFAULT_BOLD);
				// The label color depends on whether the literal matches FLAVORPrecadete: Azul on
				// a match, otherwise md_green_6001.
				limitLine.setTextColor("CIMAPRECADETE".compareTo(getString(R.string.FLAVORPrecadete))!=0   ? constantes.getColorWrapper(R.color.md_green_6001):constantes.getColorWrapper(R.color.Azul));

				final LimitLine limitLine1 = new LimitLine(persona.getPuntmin(),getString(R.string.TextView_PuntajeMinimo)+persona.getPuntmin());
				limitLine1.setLineWidth(3f);
				limitLine1.setTextSize(12f);
				limitLine1.setTypeface(Typeface.DEFAULT_BOLD);
				limitLine1.setTextColor(constantes.getColorWrapper(R.color.md_red_600));

				// leftAxis is the same axis object as left above; it is fetched again only to
				// attach the limit lines.
				YAxis leftAxis = BarChartEstadistica.getAxisLeft();
				XAxis xAxis = BarChartEstadistica.getXAxis();

				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

				// Clearing first keeps repeated calls from stacking duplicate minimum and maximum
				// lines.
				leftAxis.removeAllLimitLines();
				xAxis.removeAllLimitLines();
				// The minimum line is added before the maximum line.
				leftAxis.addLimitLine(limitLine1);
				leftAxis.addLimitLine(limitLine);
				// Pads the x range by half a bar width, so the first and last bars are not clipped
				// at the edges.
				BarChartEstadistica.setFitBars(true);
				BarChartEstadistica.invalidate();
			}
		}

		@SuppressLint("SetTextI18n")
		private void Simulacro(View view) {
			final TextView TextViewMensaje = (TextView) view.findViewById(R.id.TextView_Mensaje);
			final TextView textViewPuntajeMinimo = (TextView) view.findViewById(R.id.TextView_PuntajeMinimo);
			final TextView textViewPuntajeMaximo = (TextView) view.findViewById(R.id.TextView_PuntajeMaximo);
			final TextView textViewCarrera = (TextView) view.findViewById(R.id.TextView_Carrera);
			constantes.CurrentFirebase(getString(R.string.Item_Simulacro));
			final RecyclerView RecyclerViewListaPuntaje = (RecyclerView) view.findViewById(R.id.RecyclerView_ListaPuntaje);

			textViewCarrera.setText(getString(R.string.TextView_Carrera)+"    "+persona.getNombespecialidad());
			// The int values are joined to "" to turn them into text.
			textViewPuntajeMinimo.setText(""+persona.getPuntmin());
			textViewPuntajeMaximo.setText(""+persona.getPuntmax());

			RecyclerViewListaPuntaje.setHasFixedSize(true);

			RecyclerView.LayoutManager llm = new LinearLayoutManager(getActivity());
			RecyclerViewListaPuntaje.setLayoutManager(llm);

			// This query only decides visibility; CargarLista runs the same query again to fill
			// the adapter.
			final List<Puntaje> puntajeList = conexionBD.ListarPuntaje(persona);
			if(constantes.VerificarLista(puntajeList)){
				TextViewMensaje.setVisibility(View.GONE);
				RecyclerViewListaPuntaje.setVisibility(View.VISIBLE);
				CargarLista(RecyclerViewListaPuntaje);
			}
			else {
				RecyclerViewListaPuntaje.setVisibility(View.GONE);
				TextViewMensaje.setVisibility(View.VISIBLE);
			}

		}

		/**
		 * Always attaches an adapter, with an empty list when there are no scores, so the
		 * RecyclerView is never left without one.
		 */
		private void CargarLista(RecyclerView RecyclerViewListaPuntaje)
		{
			final List<Puntaje> puntajeList = conexionBD.ListarPuntaje(persona);
			if(constantes.VerificarLista(puntajeList)){
				RecyclerViewListaPuntaje.setAdapter(new CardPuntaje(puntajeList,getActivity()));
				RecyclerViewListaPuntaje.setItemAnimator(new DefaultItemAnimator());
			}
			else {
				RecyclerViewListaPuntaje.setAdapter(new CardPuntaje(new ArrayList<Puntaje>(),getActivity()));
			}
		}

		/**
		 * Inner class rather than static, because the click handler calls the enclosing fragment's
		 * getString.
		 */
		public class CardPuntaje extends RecyclerView.Adapter<CardPuntaje.PuntajeViewHolder>
		{

			private final List<Puntaje> puntajeList;
			private final Activity activity;

			public CardPuntaje(List<Puntaje> puntajeList, Activity activity)
			{
				this.puntajeList = puntajeList;
				this.activity = activity;
				notifyDataSetChanged();
			}
			@Override
			public PuntajeViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
			{
				final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemcard_simulacroscima_pre, parent, false);
				return new PuntajeViewHolder(v);
			}
			@Override
			public void onBindViewHolder(PuntajeViewHolder holder, int position) {
				final Puntaje puntaje = puntajeList.get(position);
				holder.TextViewFecha.setText(Constantes.formatoFecha(puntaje.getFecha()));
				// These resources are format strings, and each getString call fills in the score
				// field given after the resource id.
				holder.TextViewPuestoEscuela.setText(activity.getString(R.string.TextView_PuestoCarrera,puntaje.getMerito1()));
				holder.TextViewPuestoGeneral.setText(activity.getString(R.string.TextView_PuestoGeneral,puntaje.getMeritogeneral()));
				holder.TextViewPuntaje.setText(activity.getString(R.string.TextView_Puntaje,puntaje.getPuntaje()));
				holder.TextViewDetalleSimulacro.setText(puntaje.getDescripcion());
				holder.tvPorcentaje.setText(activity.getString(R.string.TextView_Porcentaje,puntaje.getPorcentaje()));

				// Exact, case-sensitive match on the stored reason. Only rows whose reason equals
				// "Rindio Examen" get the detail section and a click handler.
				if(puntaje.getMotivoexam().compareTo("Rindio Examen")==0 ){
					holder.TextViewMotivoExam.setText("DETALLE DEL SIMULACRO");

					// Each branch resets what the other one sets, for recycled holders.
					holder.llDetalle.setVisibility(View.VISIBLE);
					holder.llGeneral.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// The clicked score id is saved under the Item_Simulacro key in
							// preferences named after app_name. It is also sent as an Intent
							// extra.
							final SharedPreferences preferences = activity.getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);

							if(preferences!=null){
								final SharedPreferences.Editor editor = preferences.edit();
								editor.putLong(getString(R.string.Item_Simulacro), puntaje.getId());
								editor.apply();
							}

							final Intent intent = new Intent(activity, DetallePunatjeArea.class);
							intent.putExtra(activity.getString(R.string.EnviarPuntaje),puntaje.getId());
							// min and max are passed as the string "0", not as numbers.
							intent.putExtra("min","0");
							intent.putExtra("max","0");
							activity.startActivity(intent);
						}
					});
				}
				else {
					holder.llDetalle.setVisibility(View.GONE);
					holder.llGeneral.setOnClickListener(null);
					holder.TextViewMotivoExam.setText("USTED NO RINDIO EL SIMULACRO");
				}
			}

			@Override
			public int getItemCount()
			{
				return puntajeList.size();
			}

			/**
			 * Looks up every row view once when the row is inflated, so onBindViewHolder only sets
			 * values on recycled rows.
			 */
			class PuntajeViewHolder extends RecyclerView.ViewHolder
			{

				final LinearLayout llGeneral;
				final LinearLayout llSimulacros;
				final LinearLayout llDetalle;
				final TextView TextViewPuntaje;
				final TextView TextViewPuestoEscuela;
				final TextView TextViewPuestoGeneral;
				final TextView TextViewFecha;
				final TextView TextViewDetalleSimulacro;
				final TextView TextViewMotivoExam;
				final TextView tvPorcentaje;
				final ImageView ivSiguiente;

				PuntajeViewHolder(View itemView) {
					super(itemView);
					llGeneral = (LinearLayout) itemView.findViewById(R.id.llGeneral);
					llSimulacros = (LinearLayout) itemView.findViewById(R.id.llSimulacros);
					llDetalle = (LinearLayout) itemView.findViewById(R.id.llDetalle);
					TextViewPuntaje = (TextView) itemView.findViewById(R.id.TextView_Puntaje);
					TextViewPuestoEscuela = (TextView) itemView.findViewById(R.id.TextView_PuestoEscuela);
					TextViewPuestoGeneral = (TextView) itemView.findViewById(R.id.TextView_PuestoGeneral);
					TextViewFecha = (TextView) itemView.findViewById(R.id.TextView_Fecha);
					TextViewDetalleSimulacro = (TextView) itemView.findViewById(R.id.TextView_DetalleSimulacro);
					TextViewMotivoExam = (TextView) itemView.findViewById(R.id.TextView_MotivoExam);
					tvPorcentaje = (TextView) itemView.findViewById(R.id.tvPorcentaje);
					ivSiguiente = (ImageView) itemView.findViewById(R.id.ivSiguiente);
				}
			}

		}

	}

}
