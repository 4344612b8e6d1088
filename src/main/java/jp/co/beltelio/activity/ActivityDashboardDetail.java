/*
 * Shows the AccountInfo passed in the launching intent as one of two MPAndroidChart charts inside
 * a ViewSwitcher. A stacked bar chart plots ten limit entries, and a pie chart splits the copy
 * counter against the print counter. onCreate builds both charts, adds them to the switcher and
 * gives each toggle button a listener holding the texts, both buttons and the switcher so it can
 * swap the shown chart. NFC foreground dispatch is on only between onResume and onPause.
 */
package jp.co.beltelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;

import jp.co.beltelio.alert.AccountInfo;
import jp.co.beltelio.logging.CrashHandler;
import jp.co.beltelio.nfc.NfcManager;

public class ActivityDashboardDetail extends Activity {

    // The nfc manager helps you to enable nfc foreground dispatch.
    private NfcManager activityHelper;

    AccountInfo accountInfo;
    BarChart barChart;
    PieChart pieChart;
    boolean showBarChart = true;

    /**
     * Needs info.limits to hold at least ten entries. Bar i (labelled i+1) stacks copyCount with
     * the rest of jobLimit, and a jobLimit of 0 gives an empty second segment. For example, limit
     * 50 with 20 copies gives segments 20 and 30, for a bar 50 high.
     */
    private void setupBarChart(AccountInfo info) {
        // Bar chart settings
        barChart = new BarChart(this);
        barChart.setDescription("");

        // Value labels are drawn only while fewer than 40 entries are visible, so all ten bars
        // show their numbers.
        barChart.setMaxVisibleValueCount(40);
        barChart.setPinchZoom(true);
        barChart.setDrawGridBackground(false);

        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);

        barChart.setHighlightFullBarEnabled(false);

        YAxis leftAxis = barChart.getAxisLeft();
        // The left axis starts at 0 so the bar heights are comparable, and the right axis is
        // hidden.
        leftAxis.setAxisMinValue(0f);
        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        // Labels "01" to "10"
        ArrayList<String> xAxisValue = new ArrayList<>();
        for(int i = 1; i <= 10; i++ ) {
            if (i == 10) {
                xAxisValue.add(Integer.toString(i));
            } else {
                xAxisValue.add("0" + Integer.toString(i));
            }
        }
        // Each bar stacks the count and the rest of the total
        ArrayList<BarEntry> yAxisValue = new ArrayList<>();
        for(int i = 0; i < 10; i++ ) {
            float count01 = info.limits[i].copyCount;
            float count02 = (info.limits[i].jobLimit == 0) ? 0f : info.limits[i].jobLimit - info.limits[i].copyCount;
            yAxisValue.add(new BarEntry(new float[]{count01, count02}, i));
        }
        BarDataSet dataSet = new BarDataSet(yAxisValue, "");
        // The darker color marks the copies used and the lighter one the remainder, in the same
        // order as the stacked values.
        dataSet.setColors(new int[] { 0xFFAE0B8C, 0xFFE1BEDA});

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);

        // The x labels passed here line up by index with the entry indices 0 to 9.
        BarData data = new BarData(xAxisValue, dataSets);

        data.setValueTextColor(0xFF000000);
        data.setValueTextSize(10f);

        barChart.setData(data);

        barChart.invalidate();
    }

    /**
     * Two slices, the copy counter at index 0 and the print counter at index 1, are shown as
     * percentages of their sum. For example, 30 copies and 10 prints give 75% and 25%. The slice
     * colors are the reverse of the bar chart's.
     */
    private void setupPieChart(AccountInfo info) {
        // Pie chart settings
        pieChart = new PieChart(this);
        pieChart.setUsePercentValues(true);
        pieChart.setDescription("");

        pieChart.setExtraOffsets(5, 10, 5, 5);

        pieChart.setDragDecelerationFrictionCoef(0.95f);

        // No hole in the centre
        pieChart.setDrawHoleEnabled(false);

        // A 270-degree rotation starts the first slice at the top.
        pieChart.setRotationAngle(270f);
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);

        ArrayList<Entry> yValues = new ArrayList<>();
        yValues.add(new Entry(info.copyCounter, 0));
        yValues.add(new Entry(info.printCounter, 1));

        // Empty x labels leave only the percentage values drawn on the slices.
        ArrayList<String> xValues = new ArrayList<>();
        xValues.add("");
        xValues.add("");

        PieDataSet dataSet = new PieDataSet(yValues, "");
        dataSet.setSliceSpace(1f);
        dataSet.setSelectionShift(5f);
        dataSet.setColors(new int[] { 0xFFE1BEDA, 0xFFAE0B8C});

        PieData pieData = new PieData(xValues, dataSet);
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextSize(20f);
        pieData.setValueTextColor(Color.BLACK);

        pieChart.setData(pieData);
        // Passing null clears any highlighted slice before the first draw.
        pieChart.highlightValues(null);
        pieChart.invalidate();

    }

    /**
     * The launching intent must carry a Serializable AccountInfo under "AccountInfo"; without
     * extras, getExtras returns null and the lookup fails.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i("ActDashboardDetail","+onCreate+");

        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_dashboard_detail);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE ,
                R.layout.ab_db);

        // Register the activity in the application class.

        MyApplication.getInstance().registerActivity(this);

        // The NfcManager.
        activityHelper = new NfcManager(this);

        final Button titleButton;
        titleButton = (Button) findViewById(R.id.btnTitle);
        titleButton.setText(R.string.str_title_dashboard);
        titleButton.setOnClickListener(new DashboardBackListener(this));

        TextView textHeadLine = (TextView) findViewById(R.id.textHeadline);
        TextView textItem1 = (TextView) findViewById(R.id.textItem1);
        TextView textItem2 = (TextView) findViewById(R.id.textItem2);
        ViewSwitcher viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
        Button imageBarChart = (Button) findViewById(R.id.imageBarChart);
        // The bar-chart button starts in its selected image because the bar chart is the first
        // child the switcher shows.
        imageBarChart.setBackgroundResource(R.mipmap.ko_dashboard_bar_graph_selected);
        Button imagePieChart = (Button) findViewById(R.id.imagePieChart);
        imagePieChart.setBackgroundResource(R.mipmap.ko_dashboard_circle_graph_unselected);

        // Get the extra of intent.
        Bundle extras = getIntent().getExtras();
        // Get the AccountInfo object.
        accountInfo = (AccountInfo) extras.getSerializable("AccountInfo");
        // Set up the barChart.
        setupBarChart(accountInfo);
        // Set up the pieChart.
        setupPieChart(accountInfo);
        // Add the charts into view switcher.
        viewSwitcher.addView(barChart);
        // Both charts must already be built here. The bar chart is added first, so it is the child
        // the switcher displays.
        viewSwitcher.addView(pieChart);

        // Set button listener for charts.
        imageBarChart.setOnClickListener(new BarChartListener(this, textHeadLine, textItem1, textItem2, imageBarChart, imagePieChart, viewSwitcher));
        // Both listeners get the same views so each can swap the chart, the texts and the
        // selected/unselected button images.
        imagePieChart.setOnClickListener(new PieChartListener(this, textHeadLine, textItem1, textItem2, imageBarChart, imagePieChart, viewSwitcher));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.i("ActDashboardDetail","-onDestroy-");
    }

    @Override
    protected void onNewIntent(Intent intent) {

        Log.i("ActDashboardDetail", "onNewIntent.");
    }

    /**
     * Turns off the dispatch that onResume turned on.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // Stop the NFC foreground dispatch.

        activityHelper.disableDispatch();

        Log.i("ActDashboardDetail","-onPause---");
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        Log.i("ActDashboardDetail","-onRestart+");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Dispatch the NFC tag in foreground in order to receive new Intent.

        activityHelper.enableDispatch();

        Log.i("ActDashboardDetail", "+onResume+++");

    }

    /**
     * Runs ensureLoaded each time the activity starts again, so the ActivityHelper state is in
     * place.
     */
    @Override
    protected void onStart() {
        super.onStart();

        Log.i("ActDashboardDetail","+onStart++");

        // Init the crash handler.

        CrashHandler.getInstance().init(this);

        ActivityHelper.ensureLoaded(this);

    }

    @Override
    protected void onStop() {
        super.onStop();

        Log.i("ActDashboardDetail","-onStop--");
    }
}
