/*
 * Runs a one-screen opinion game: it shows a shuffled statement, takes a yes or no vote, writes
 * the raised count to a Firebase Realtime Database node and draws a two-bar yes/no percentage
 * chart before moving on. The statements are built in code, filtered against ids a local DBHelper
 * table marks as seen, shuffled, and walked by the shared counter field. Each advance records the
 * next id as seen, reads its stored counts with a one-shot query, and rebuilds the list and clears
 * the seen table near the end. The GraphShown flag switches the screen between the vote buttons
 * and the chart, and a tap, a left swipe or a chart selection all advance through the same steps.
 * Interstitial ads, a one-time rating dialog and App Center analytics events are driven by
 * loadAds, which runs on every advance and checks counter and stored preferences.
 */
package melvenia.unpopularopinions;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All game state lives in these fields so that the anonymous listeners created in onCreate can
 * read and change it; each handler assumes onCreate has already set the views, the database helper
 * and the question list.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Static and assigned only in onCreate when ads are enabled, so it stays null when
     * removeallads is true; loadAds tests removeallads before it touches this field.
     */
    public static InterstitialAd mInterstitialAd;
    public TextView mainText;
    /**
     * True while the chart and the cont label are visible instead of the vote buttons; the
     * layout's click handler advances only in this state.
     */
    public boolean GraphShown;
    public TextView cont;
    public TextView skip;
    public Button yes;
    public Button retry;
    public Button no;
    /**
     * Index into questions of the statement on screen. After each advance's size check it is at
     * most size - 2, so the next increment still gives a valid index; it returns to 0 whenever the
     * list is rebuilt.
     */
    public int counter;
    /**
     * False while the offline notice is shown, which blocks left swipes until the retry button
     * finds a connection.
     */
    public boolean canSkip;
    /**
     * Read from the "removeAds" preference at launch; when true no banner request and no
     * interstitial object are created.
     */
    public boolean removeallads;
    /**
     * Editor for the "MyPref" preferences, kept so loadAds can persist the "rate" flag.
     */
    SharedPreferences.Editor editor;
    public BarChart chart;
    /**
     * Set in onCreate when the seen table already held rows at launch; loadAds shows the rating
     * dialog only when this is false.
     */
    public boolean playedBefore;
    /**
     * Horizontal touch positions of the last down and up events, compared by the layout's touch
     * listener to detect a swipe.
     */
    private float x1;
    private float x2;
    /**
     * Horizontal travel, in pixels, that an up event must exceed from the down position to count
     * as a swipe.
     */
    static final int MIN_DISTANCE = 150;
    /**
     * Filled by GetQuestions as a LinkedList and replaced by ShuffleQuestions with a shuffled
     * ArrayList; the Question objects here also carry the vote counts fetched for them.
     */
    public List<Question> questions;
    public DBHelper mydb;
    /**
     * Read from the "rate" preference, which loadAds sets to true once the rating dialog has been
     * shown.
     */
    boolean rateMe;
    private FirebaseDatabase mFirebaseInstance;

    /**
     * Root database node; each child is keyed by a question id and holds a QuestionVotes record
     * with num1 as the yes count and num2 as the no count.
     */
    private DatabaseReference mQuestionsReference;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        counter=0;
        // The Firebase app must be initialized before FirebaseDatabase.getInstance is called
        // below.
        FirebaseApp.initializeApp(this);
        // The full-screen flag is set before setContentView so the layout is inflated without the
        // status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        AppCenter.start(getApplication(), "<APP_CENTER_SECRET>",
                Analytics.class, Crashes.class);

        mFirebaseInstance= FirebaseDatabase.getInstance();
        mQuestionsReference=mFirebaseInstance.getReference("unpopularops/");
        // Builds the full statement list first, because the seen-id filtering below removes
        // entries from it; every question starts with vote counts of -1.
        GetQuestions();

        playedBefore=false;
        // All saved settings live in the private "MyPref" file: removeAds, rate and the vibrate
        // string read by the vote handlers.
        SharedPreferences settings = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        removeallads = settings.getBoolean("removeAds", false);
        rateMe = settings.getBoolean("rate", false);

        editor = settings.edit();



        // With ads removed, neither the banner nor the interstitial is requested and
        // mInterstitialAd stays null.
        if(!removeallads) {
            final AdView mAdView = findViewById(R.id.adView);
            Bundle extras = new Bundle();

            // The listed device ids receive test ads rather than live ones; the extras bundle
            // passed to the AdMob adapter is empty.
            final AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("848A05B571E953A43118B6BF5F9F2C95").addTestDevice("7994C7C0875CEB00225378948369C8C7").addTestDevice("A56DDF4436EA192EAE2A05881D13F34C").addTestDevice("A56DDF4436EA192EAE2A05881D13F34C").addTestDevice("9C02D4743C7910CAA4EBDDA5D851F4C3").addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .build();

            // The banner request is held until the ads SDK reports initialization; the callback
            // first logs each mediation adapter's status, then loads the banner.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                    for (String adapterClass : statusMap.keySet()) {
                        AdapterStatus status = statusMap.get(adapterClass);
                        Log.d("MyApp", String.format(
                                "Adapter name: %s, Description: %s, Latency: %d",
                                adapterClass, status.getDescription(), status.getLatency()));
                    }

                    // Start loading ads here...
                    mAdView.loadAd(adRequest);
                }
            });

            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("<ADMOB_INTERSTITIAL_AD_UNIT_ID>");
            // Both after a close and after a failed load a new interstitial is requested, so that
            // loadAds usually finds one ready at its next trigger.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {


                    requestNewInterstitial();

                }
            });
            // Starts the first interstitial load so one may be ready by the first ad trigger in
            // loadAds.
            requestNewInterstitial();
        }


        mydb = new DBHelper(this);
        // Ids of questions already shown on earlier runs; when any exist, the player counts as
        // having played before.
        ArrayList<String> seenIds = mydb.getSeenQuestionIds();
        ArrayList<Question> toRemove = new ArrayList<Question>();



        if(seenIds!=null) {
            if (seenIds.size() > 0) {
                playedBefore = true;
            }
            // Every seen id is compared with every question id as parsed ints; matches are
            // gathered first and removed after the loops, because removing from questions while
            // iterating it would throw ConcurrentModificationException.
            for (String s : seenIds) {
                for (Question q : questions) {
                    int questionId = TryParseInt(q.getId());
                    int seenId = TryParseInt(s);
                    // The questionId > -1 test keeps an unparseable question id from matching an
                    // unparseable seen id, since TryParseInt returns -1 for both.
                    if (questionId>-1&&questionId == seenId) {
                        toRemove.add(q);
                    }
                }
            }

        }
        questions.removeAll(toRemove);


        // When fewer than five unseen statements remain, the full list is rebuilt and the seen
        // table cleared, so play starts over with every statement; with 158 of 160 ids seen, 2
        // remain and this branch runs.
        if(questions.size()<5){
            GetQuestions();
            mydb.DeleteAllRows();

        }

        // Shuffling also swaps the LinkedList for an ArrayList, which makes the get(counter) calls
        // used everywhere else constant time.
        ShuffleQuestions();
        counter=0;
        // The first statement is marked as seen as soon as it is picked, before the player votes
        // on it.
        mydb.insertSeenQuestion(TryParseInt(questions.get(counter).getId()));
        if(counter+2>questions.size()){
            counter=0;
            GetQuestions();
            ShuffleQuestions();

            mydb.DeleteAllRows();
        }
        // Starts the asynchronous read of the first statement's counts; until its callback fires,
        // yesNum and noNum stay -1, so an early vote is not written and the chart falls back to a
        // random share.
        GetDbValue();



        yes  = findViewById(R.id.yes);
        retry = findViewById(R.id.retry);
        no = findViewById(R.id.no);
        mainText = findViewById(R.id.maintext);

        // Shows the first statement; the offline branch below replaces this text with a notice.
        mainText.setText(questions.get(counter).details);

        Typeface face = Typeface.createFromAsset(this.getAssets(),
                "fonts/cool.ttf");
        Typeface face1 = Typeface.createFromAsset(this.getAssets(),
                "fonts/foo.ttf");


        Typeface mainTextFont = Typeface.createFromAsset(this.getAssets(),
                "fonts/gil.otf");
        Typeface contFont = Typeface.createFromAsset(this.getAssets(),
                "fonts/dd.ttf");

        cont = findViewById(R.id.cont);
        skip = findViewById(R.id.skip);

        yes.setTypeface(face);
        no.setTypeface(face);
        retry.setTypeface(face);
        mainText.setTypeface(mainTextFont);


        skip.setTypeface(contFont);
        cont.setTypeface(contFont);



        chart = findViewById(R.id.chart1);
        GraphShown=false;

        // Without a connection the vote buttons are hidden, the retry button is shown and swipes
        // are blocked, since votes and counts need the database.
        if(!isNetworkAvailable()) {
            mainText.setText("An internet connection is required to play");
            yes.setVisibility(View.GONE);
            no.setVisibility(View.GONE);
            skip.setVisibility(View.INVISIBLE);
            retry.setVisibility(View.VISIBLE);
            canSkip=false;
        }
        else{
            canSkip=true;
        }



        // Retry re-checks the connection; on success it restores the buttons and the current
        // statement and enables swiping again, otherwise it changes nothing and the notice stays.
        retry.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (isNetworkAvailable()) {
                    yes.setVisibility(View.VISIBLE);
                    no.setVisibility(View.VISIBLE);

                    skip.setVisibility(View.VISIBLE);

                    retry.setVisibility(View.GONE);
                    mainText.setText(questions.get(counter).details);
                    canSkip=true;

                }

            }
        });

        // The root layout takes both taps, which advance from the chart, and swipes, which skip a
        // statement.
        RelativeLayout main = findViewById(R.id.test);

        main.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A tap acts only while the chart is shown; while the vote buttons are visible a
                // tap on the layout does nothing.
                if(GraphShown) {

                    yes.setVisibility(View.VISIBLE);
                    no.setVisibility(View.VISIBLE);
                    chart.setVisibility(View.GONE);
                    cont.setVisibility(View.GONE);
                    skip.setVisibility(View.INVISIBLE);

                    GraphShown=false;
                    // Every advance follows the same order: step counter, maybe show an ad or the
                    // rating dialog, record the question as seen, rebuild the list if needed, fetch
                    // the new question's counts, then show the text. The swipe and chart handlers
                    // repeat this order.
                    counter++;

                    loadAds();
                    mydb.insertSeenQuestion(TryParseInt(questions.get(counter).getId()));

                    // This check keeps the next increment in range: with 10 questions and counter
                    // stepped to 9, 9 + 2 > 10 holds, so the list is rebuilt and play resumes at
                    // index 0 of a new shuffle; at counter 8 the check fails and index 8 is shown.
                    if(counter+2>questions.size()){
                        counter=0;
                        GetQuestions();
                        ShuffleQuestions();

                        mydb.DeleteAllRows();
                    }
                    // The counts for the question now at counter are requested before its text
                    // appears, so they may still be -1 if the player votes quickly.
                    GetDbValue();

                    mainText.setText(questions.get(counter).details);

                }


            }
        });

        final Context context = this;
        // A yes vote adds one to the stored yes count, then switches the screen to the chart for
        // the same question.
        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                skip.setVisibility(View.INVISIBLE);


                Question q = questions.get(counter);

                // Counts of -1 mean no database record has been read for this question, so nothing
                // is written; with yesNum 30 the value 31 is sent. The local yesNum is not
                // changed, so the chart drawn below still shows the counts read before this vote.
                if(q.noNum>-1&&q.yesNum>-1) {
                    updateYesQuestion(q.Id, q.yesNum + 1);
                }
                SharedPreferences settings = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                // The vibrate setting is stored as the string "true" or "false", not as a boolean,
                // and defaults to "false".
                String vibrate = settings.getString("vibrate", "false");
                if(vibrate.equals("true")) {
                    ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);

                }
                // Entering chart mode: GraphShown lets the next layout tap advance, and the vote
                // buttons are hidden below so the player cannot vote twice on this question.
                GraphShown=true;
                chart.setVisibility(View.VISIBLE);
                cont.setVisibility(View.VISIBLE);

                // setUpGraph builds the bars, then the Y animation grows them over 900
                // milliseconds.
                setUpGraph(questions.get(counter));
                chart.animateY(900);

                yes.setVisibility(View.GONE);
                no.setVisibility(View.GONE);
            }
        });

        // Horizontal travel is measured between the down and up events; only leftward movement
        // beyond MIN_DISTANCE skips, and only when canSkip is set.
        main.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        x1 = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        x2 = event.getX();
                        // With a down at x 600 and an up at x 400, the travel is 200, which is
                        // more than 150, and x1 > x2, so the statement is skipped; an up at x 800
                        // moves right and is ignored.
                        if (Math.abs(x2 - x1) > MIN_DISTANCE) {
                            // Right to left swipe skips to the next question
                            if (x1 > x2 && canSkip)
                            {
                                skip.setVisibility(View.INVISIBLE);
                                yes.setVisibility(View.VISIBLE);
                                no.setVisibility(View.VISIBLE);

                                chart.setVisibility(View.GONE);
                                cont.setVisibility(View.GONE);

                                GraphShown=false;
                                counter++;
                                loadAds();
                                mydb.insertSeenQuestion(TryParseInt(questions.get(counter).getId()));
                                if(counter+2>questions.size()){
                                    counter=0;
                                    GetQuestions();
                                    ShuffleQuestions();

                                    mydb.DeleteAllRows();
                                }
                                GetDbValue();
                                mainText.setText(questions.get(counter).details);


                            }
                        }
                        break;
                }
                // Returning false leaves the event to the layout's normal handling, which is what
                // still delivers taps to its click listener.
                return false;
            }
        });





        chart = findViewById(R.id.chart1);



        // Mirrors the yes handler but raises the stored no count, num2.
        no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                skip.setVisibility(View.INVISIBLE);

                Question q = questions.get(counter);
                if(q.noNum>-1&&q.yesNum>-1) {
                    updateNoQuestion(q.Id, q.noNum + 1);
                }
                SharedPreferences settings = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                String vibrate = settings.getString("vibrate", "false");
                if(vibrate.equals("true")) {
                    ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);

                }
                GraphShown=true;

                chart.setVisibility(View.VISIBLE);
                cont.setVisibility(View.VISIBLE);
                setUpGraph(questions.get(counter));
                chart.animateY(900);
                yes.setVisibility(View.GONE);
                no.setVisibility(View.GONE);
            }
        });

        // Selecting a bar, or a selection being cleared, advances to the next statement in the
        // same order as the layout tap, so tapping the chart itself also moves on.
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener(){

            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                GraphShown=false;
                yes.setVisibility(View.VISIBLE);
                no.setVisibility(View.VISIBLE);

                chart.setVisibility(View.GONE);
                cont.setVisibility(View.GONE);
                skip.setVisibility(View.INVISIBLE);

                counter++;
                loadAds();
                mydb.insertSeenQuestion(TryParseInt(questions.get(counter).getId()));
                if(counter+2>questions.size()){
                    counter=0;
                    GetQuestions();

                    ShuffleQuestions();

                    mydb.DeleteAllRows();
                }
                GetDbValue();
                mainText.setText(questions.get(counter).details);


            }

            // Runs the same advance as onValueSelected, so a tap on the chart advances whether or
            // not it lands on a bar.
            @Override
            public void onNothingSelected() {
                GraphShown=false;
                yes.setVisibility(View.VISIBLE);
                no.setVisibility(View.VISIBLE);
                chart.setVisibility(View.GONE);
                cont.setVisibility(View.GONE);
                skip.setVisibility(View.INVISIBLE);

                counter++;
                loadAds();
                mydb.insertSeenQuestion(TryParseInt(questions.get(counter).getId()));
                if(counter+2>questions.size()){
                    counter=0;
                    GetQuestions();

                    ShuffleQuestions();

                    mydb.DeleteAllRows();
                }
                GetDbValue();

                mainText.setText(questions.get(counter).details);


            }
        });


    }

    /**
     * Reads the current question through counter; callers pass questions.get(counter), the same
     * object. It works out the yes and no percentages, loads them as two bars, sizes the value
     * text by the screen diagonal, and turns off axes, legend, zoom and highlighting so only the
     * two labelled bars show.
     */
    public void setUpGraph(Question question){
        ArrayList<BarEntry> entries = new ArrayList<>();

        final Question q = questions.get(counter);
        Log.e("id!!", "" + q.getId());
        Log.e("noNum!!", "" + q.noNum);
        Log.e("yesNum!!", "" + q.yesNum);


        int yesShare, noShare;
        // Counts of 0 or more mean the database read has returned for this question; otherwise a
        // random share from the question's min and max is drawn.
        if(q.noNum>=0&&q.yesNum>=0){

            double noVotes = q.noNum;
            double yesVotes = q.yesNum;
            // Percentages come from the stored vote counts, yes share first: with yesNum 30 and
            // noNum 10, 30/40 is 0.75, so noShare is 100 - 75 = 25 and yesShare is 75. When both
            // counts are 0, 0/0 is NaN and (int)NaN is 0, so noShare is 100 and yesShare is 0.
            noShare=100-(int)((yesVotes/(yesVotes +noVotes))*100);
            yesShare=100-noShare;

        }
        else{

            // No vote data: show a random share between min and max
            yesShare=( (int)(Math.random()*(questions.get(counter).max -questions.get(counter).min+1))+questions.get(counter).min);
            noShare=100-yesShare;
        }




        // The yes share is the bar at index 0 and the no share the bar at index 1, which fixes
        // their order on the chart and matches the first and second colors below.
        entries.add(new BarEntry(yesShare, 0,"%"));
        entries.add(new BarEntry(noShare,1,"%"));

        BarDataSet dataset = new BarDataSet(entries, "");
        dataset.setValueFormatter(new MyValueFormatter());

        dataset.setColors(new int[]{Color.parseColor("#91CA55"), Color.parseColor("#EE3F46")});
        final ArrayList<String> labels = new ArrayList<String>();
        // The x labels carry the same rounded percentages as the bar values.
        labels.add(yesShare+"%");
        labels.add(noShare+"%");

        BarData data = new BarData(labels, dataset);
        chart.setData(data);

        chart.setViewPortOffsets(8, 50, 8, 15);

// Sets the color for the background of the graph
        chart.setBackgroundColor(0xFF5EBEFF);

// Remove the vertical grid lines
        chart.getAxisLeft().setDrawGridLines(false);
        chart.getXAxis().setDrawGridLines(false);
        chart.setDrawGridBackground(false);

        // Both axes start at zero so bar heights stay proportional to the shares, such as 75
        // against 25.
        chart.getAxisLeft().setStartAtZero(true);
        chart.getAxisRight().setStartAtZero(true);


        Typeface tf = Typeface.createFromAsset(this.getAssets(),
                "fonts/cool.ttf");

        dataset.setDrawValues(true);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The screen diagonal in inches is the hypotenuse of width and height in inches, rounded
        // to one decimal: 1200 by 2000 pixels at 400 dpi gives 3 and 5 inches, the square root of
        // 34 is about 5.83, rounded to 5.8.
        double x = Math.pow(metrics.widthPixels/metrics.xdpi,2);
        double y = Math.pow(metrics.heightPixels/metrics.ydpi,2);
        double screenInches = Math.round(Math.sqrt(x+y)*10d)/10d;

        // Diagonals up to 6.7 get 24, 6.8 to 8.4 get 36, and 8.5 and above get 46; because the
        // diagonal is rounded to tenths, 8.4 falls in the first branch.
        if(screenInches>6.7&&screenInches<8.5)
        {
            dataset.setValueTextSize(36f);

        }

        else if(screenInches>8.4) {
            dataset.setValueTextSize(46f);
        }
        else
        {
            dataset.setValueTextSize(24f);
        }

        dataset.setValueTypeface(tf);
        dataset.setValueTextColor(Color.parseColor("#ffffff"));
        // Highlighting is turned off on the data set, so a tap on a bar draws no highlight before
        // the selection listener advances.
        dataset.setHighlightEnabled(false);


        chart.setDescription("");
        chart.setDoubleTapToZoomEnabled(false);
        chart.setPinchZoom(false);
        // Zoom and scaling are turned off so taps and swipes on the chart are not taken as zoom
        // gestures.
        chart.setScaleEnabled(false);

        Legend legend = chart.getLegend();


        legend.setTextSize(20);

        legend.setEnabled(false);
        YAxis leftAxis = chart.getAxisLeft();
        YAxis rightAxis = chart.getAxisRight();
        leftAxis.setEnabled(false);
        rightAxis.setEnabled(false);

        rightAxis.setDrawLabels(false);
        rightAxis.setTextSize(20);
        leftAxis.setTextSize(20);

        chart.getAxisLeft().setDrawLabels(false);
        chart.getXAxis().setEnabled(false);
        chart.getAxisLeft().setDrawLabels(false);
        chart.getAxisRight().setDrawLabels(false);
        chart.getAxisLeft().setDrawGridLines(false);
        chart.getXAxis().setDrawGridLines(false);
        rightAxis.setDrawLabels(false);
        chart.getAxisLeft().setDrawGridLines(true);
        // invalidate redraws the chart with the new data and settings.
        chart.invalidate();





    }

    /**
     * Formats each bar value as a whole number followed by a percent sign.
     */
    public class MyValueFormatter implements com.github.mikephil.charting.formatter.ValueFormatter {
        private DecimalFormat mFormat;

        public MyValueFormatter() {
            // The pattern prints whole numbers with grouping separators and no fraction digits.
            mFormat = new DecimalFormat("###,###,##0");
        }

        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // A bar value of 75 is shown as "75%".
            return mFormat.format(value)+"%";
        }
    }

    /**
     * Replaces questions with new Question objects, so all vote counts fetched earlier are dropped
     * and reset to -1. Each call passes id, text, max and then min; the ids are strings that
     * TryParseInt turns into the ints kept in the seen table.
     */
    public void GetQuestions(){
        questions=new LinkedList<Question>();
        questions.add(new Question("1","Nickelback is a good band",40,30));
        questions.add(new Question("2","Babies should be banned from movie theaters",80,70));
        questions.add(new Question("3","Cold weather is much better than warm weather",35,20));
        questions.add(new Question("4","Winter is better than Summer",34,20));
        questions.add(new Question("5","Country music is the best genre",15,5));
        questions.add(new Question("6","Cats are better than dogs",35,25));
        questions.add(new Question("7","Pineapple belongs on pizza",46,35));
        questions.add(new Question("8","Long nails are pointless",65,55));
        questions.add(new Question("9","Coffee is disgusting",28,20));
        questions.add(new Question("10","Books are better than movies",40,30));
        questions.add(new Question("11","Android is better than Apple",35,28));
        questions.add(new Question("12","Men should always pay for the first date",33,24));
        questions.add(new Question("13","Talking on the phone is better than texting",40,30));
        questions.add(new Question("14","Jared Leto was actually the best Joker ever",20,10));
        questions.add(new Question("15","Captain America is the most overrated Avenger",40,30));
        questions.add(new Question("16","Toy Story 4 was a waste and they should've just ended with Toy Story 3",65,55));
        questions.add(new Question("17","The newer Star Wars sequels are better than the originals",23,12));
        questions.add(new Question("18","Breaking Bad was actually a really boring series",43,37));
        questions.add(new Question("19","Baths are better than showers",23,15));
        questions.add(new Question("20","You should not take showers longer than 10 minutes",25,15));
        questions.add(new Question("21","Wearing socks to bed is normal",40,30));
        questions.add(new Question("22","Biting your nails is gross",65,55));
        questions.add(new Question("23","Disney+ is better than Netflix",25,16));
        questions.add(new Question("24","Tomatoes ruin sandwiches",40,30));
        questions.add(new Question("25","Making the bed is a pointless chore",40,30));
        questions.add(new Question("26","Beyoncé is overrated",20,10));
        questions.add(new Question("27","Tea is better than coffee",40,30));
        questions.add(new Question("28","Listening to an audio book counts as reading",20,10));
        questions.add(new Question("29","Harry Potter should have been in Slytherin",24,16));
        questions.add(new Question("30","Lion King 2 is better than Lion King",11,5));
        questions.add(new Question("31","The TV show 'Friends' doesn't stand the test of time",30,20));
        questions.add(new Question("32","People over 65 shouldn't get to run a country",40,30));
        questions.add(new Question("33","Mona Lisa is an average painting",30,20));
        questions.add(new Question("34","Jeans are terrible",34,30));
        questions.add(new Question("35","People should remake bad movies instead of good ones",40,30));
        questions.add(new Question("36","Vanilla is much better than chocolate",20,10));
        questions.add(new Question("37","Ketchup is disgusting",14,11));
        questions.add(new Question("38","Superhero movies are boring and I hope the fad dies soon",25,20));
        questions.add(new Question("39","Getting into a cold bed is so much nicer than getting into a warm one",40,30));
        questions.add(new Question("40","Broccoli is one of the best vegetables and doesn't deserve the hate it gets",33,23));
        questions.add(new Question("41","Drake is the most overrated singer of all time",26,20));
        questions.add(new Question("42","I hate when TV shows have a random musical episode",60,50));
        questions.add(new Question("43","Futurama is better than The Simpsons",40,30));
        questions.add(new Question("44","Memes are getting annoying",20,10));
        questions.add(new Question("45","Taking shower at night feels better than taking a shower in the morning",40,20));
        questions.add(new Question("46","Movies are better with subtitles",22,10));
        questions.add(new Question("47","Airpods are extremely overrated",55,40));
        questions.add(new Question("48","I enjoy walking through spider webs",20,4));
        questions.add(new Question("49","99% of poetry sucks",60,40));
        questions.add(new Question("50","There are no off-limits jokes",20,5));
        questions.add(new Question("51","I cannot wait until Facebook, Twitter and Instagram no longer exist",10,2));
        questions.add(new Question("52","Getting licked in the face by dogs is gross",60,40));
        questions.add(new Question("53","Money does buy happiness",55,30));
        questions.add(new Question("54","Touchscreen consoles in cars are worse than old fashion buttons and knobs",48,30));
        questions.add(new Question("55","Singers should not be allowed on Talent shows on TV",50,30));
        questions.add(new Question("56","Cereal tastes better at night than in the morning",16,8));
        questions.add(new Question("57","Fahrenheit is superior to Celsius",25,16));
        questions.add(new Question("58","Video games are the best source of entertainment for its value",40,20));
        questions.add(new Question("59","Sitting down in the shower is better than standing up in the shower",11,2));
        questions.add(new Question("60","Waking up early rules",16,5));
        questions.add(new Question("61","Concerts are not fun",18,4));
        questions.add(new Question("62","Watching a movie at home is better than watching a movie in theatres",33,23));
        questions.add(new Question("63","Ketchup should be fridge-cold",40,30));
        questions.add(new Question("65","Bacon is overrated",40,30));
        questions.add(new Question("66","Milk before cereal is the right way to make cereal",5,3));
        questions.add(new Question("67","Boneless wings are superior to bone-in wings",54,30));
        questions.add(new Question("68","There's nothing wrong with swearing",44,30));
        questions.add(new Question("69","Kids movies are the best kind of movies",40,30));
        questions.add(new Question("70","The creme of the Oreo is the worst part",22,13));
        questions.add(new Question("71","Alcohol should be illegal",26,13));
        questions.add(new Question("72","Sparkling water is better than normal water",16,11));
        questions.add(new Question("73","Frozen is a rubbish Disney film",27,20));
        questions.add(new Question("74","Batman is neither a great superhero nor an interesting character",24,11));
        questions.add(new Question("75","Dark chocolate is the best type of chocolate",40,22));
        questions.add(new Question("76","Being short is better than being tall",13,3));
        questions.add(new Question("77","Melted cheese on any food makes it taste better",26,13));
        questions.add(new Question("78","Family Guy is not funny",40,30));
        questions.add(new Question("79","All types of beer are disgusting",40,20));
        questions.add(new Question("80","Cake is not that good",30,20));
        questions.add(new Question("81","The letter Q is unneeded and has no reason to be in the English alphabet",24,5));
        questions.add(new Question("82","Sports are boring",16,11));
        questions.add(new Question("83","I don't find Will Ferrell funny",40,20));
        questions.add(new Question("84","I hate Rick and Morty",30,15));
        questions.add(new Question("85","Nicolas Cage has never been in a bad movie",13,5));
        questions.add(new Question("86","Strawberries are disgusting",33,23));
        questions.add(new Question("87","Star Wars isn’t very good",23,11));
        questions.add(new Question("88","LinkedIn is better for dating than Tinder",14,6));
        questions.add(new Question("89","Foo Fighters are better than Nirvana",40,20));
        questions.add(new Question("90","Children don't owe their parents anything for being raised by them",40,30));
        questions.add(new Question("91","Plain solid colored shirts are superior to any sort of branded or graphic shirts",60,40));
        questions.add(new Question("92","Every adult should know how to cook",78,65));
        questions.add(new Question("93","Facebook is dying a slow painful MySpace death",44,23));
        questions.add(new Question("94","Twitter is the worst social network",40,30));
        questions.add(new Question("95","Overly positive people are annoying",30,20));
        questions.add(new Question("96","Society doesn’t value sleep enough",60,46));
        questions.add(new Question("97","Autocorrect programs need to start recognizing swear words",58,30));
        questions.add(new Question("98","I hate it when good songs writers add rap in the middle",50,30));
        questions.add(new Question("99","There is absolutely no reason for kids under 13 to have a smart phone",50,35));
        questions.add(new Question("100","Pranks are one of the worst forms of comedy",50,30));
        questions.add(new Question("101","Proposing in public is wrong",40,30));
        questions.add(new Question("102","There's nothing wrong with moving on quickly after a break-up",30,24));
        questions.add(new Question("103","WALL-E is one of the greatest films of all time",15,6));
        questions.add(new Question("104","Talking to yourself isn't strange and shouldn't be seen as such",16,10));
        questions.add(new Question("105","Silver jewelry looks much better than gold jewelry",27,14));
        questions.add(new Question("106","Pugs are ugly not cute",24,13));
        questions.add(new Question("107","Golf is a huge waste of space",20,10));
        questions.add(new Question("108","It's never too cold for Ice-Cream",79,45));
        questions.add(new Question("109","Farmers are not respected enough",50,30));
        questions.add(new Question("110","Mothers don't have the hardest job in the world",40,30));
        questions.add(new Question("111","Biting ice cream is a legitimate way of eating it",50,30));
        questions.add(new Question("112","If you can’t control your kid at a public place, then go home",57,30));
        questions.add(new Question("113","Donald Duck is an infinitely better character than Mickey Mouse",65,30));
        questions.add(new Question("114","Video chat is the worst, most awkward, form of communication",56,30));
        questions.add(new Question("115","Dark mode should be the default for all websites",18,14));
        questions.add(new Question("116","I actually like trailers before a movie starts at the cinema",60,40));
        questions.add(new Question("117","Overweight cats are not cute",40,20));
        questions.add(new Question("118","Living alone is luxury not lonely",42,30));
        questions.add(new Question("119","Sleeping with people who snore is the best",7,2));
        questions.add(new Question("120","Actors are overrated. Directors and their crew are severely underrated",30,20));
        questions.add(new Question("121","Watermelon seeds taste better than the actual melon",14,7));
        questions.add(new Question("122","The best utensil to eat rice with is a spoon",33,24));
        questions.add(new Question("123","Musicals are the worst genre of movies",40,20));
        questions.add(new Question("124","Putting a period at the end of a text makes it seem more aggressive",52,30));
        questions.add(new Question("125","Forest Gump is a bad movie",33,15));
        questions.add(new Question("126","I can’t stand podcasts",30,15));
        questions.add(new Question("127","The Beach is Overrated",30,25));
        questions.add(new Question("128","Mission Impossible is better than James Bond",48,30));
        questions.add(new Question("129","Sushi is disgusting",30,23));
        questions.add(new Question("130","Home Alone 3 is a good movie",23,17));
        questions.add(new Question("131","Laugh tracks can make a show better",33,30));
        questions.add(new Question("132","Strawberry milk is superior of all milk",33,30));
        questions.add(new Question("133","I love the smell of fish",10,2));
        questions.add(new Question("134","Cosmic Sans isn't a bad font",30,20));
        questions.add(new Question("135","Cold showers are better than hot ones",20,4));
        questions.add(new Question("136","Being childish isn't a bad thing",60,40));
        questions.add(new Question("137","Snapchat isn't that cool",40,30));
        questions.add(new Question("138","Cooked vegetables are better than fruit",50,45));
        questions.add(new Question("139","The Office isn't funny",33,25));
        questions.add(new Question("140","There is such a thing as an ugly baby",60,50));
        questions.add(new Question("141","The internet makes dumb people dumber",60,30));
        questions.add(new Question("142","Fireworks are lame",40,30));
        questions.add(new Question("143","Disney World is for kids",25,15));
        questions.add(new Question("144","Exercising is fun",50,40));
        questions.add(new Question("145","I hate Halloween",17,3));
        questions.add(new Question("146","All of the Matrix films are equally silly",40,30));
        questions.add(new Question("147","I don't like giving people hugs",40,20));
        questions.add(new Question("148","Nearly all music today sucks",25,20));
        questions.add(new Question("149","Cheesecake is a pie",27,20));
        questions.add(new Question("150","Going out on a date in a tracksuit isn’t disrespectful",17,9));
        questions.add(new Question("151","Pets are not worth it",17,10));
        questions.add(new Question("152","Mexican waves are pointless",44,34));
        questions.add(new Question("153","Leonardo Di Caprio is NOT hot!",16,12));
        questions.add(new Question("154","Films are TOO long",60,40));
        questions.add(new Question("155","I love spoilers",25,20));
        questions.add(new Question("156","Will Smith peaked in French Prince",23,13));
        questions.add(new Question("157","Game of Thrones final season wasn't that bad",33,24));
        questions.add(new Question("158","Animal Crossing isn't that great",40,30));
        questions.add(new Question("159","Milk doesn’t build strong bones",40,23));
        questions.add(new Question("160","Very attractive people are boring to look at",33,16));
        questions.add(new Question("161","Cooking should be a required subject in school",65,53));
    }

    /**
     * Question does not override equals or hashCode, so the set compares entries by identity and
     * only merges the same object added twice; the set's order is then randomized by the shuffle.
     */
    public void ShuffleQuestions(){
        // drop duplicate entries
        Set<Question> removeDups =
                new HashSet<Question>(questions.size());
        removeDups.addAll(questions);

        // rebuild list
        List<Question> shuffled =
                new ArrayList<Question>(removeDups.size());
        shuffled.addAll(removeDups);
        Collections.shuffle(shuffled);
        // The field now refers to the new ArrayList; any index held elsewhere into the old list no
        // longer matches it.
        questions=shuffled;
    }

    /**
     * Returns -1 when the text is not a valid int, including null, since Integer.parseInt throws
     * NumberFormatException in both cases.
     */
    @NonNull
    public static Integer TryParseInt(String value)
    {
        try {
            return Integer.parseInt(value);
        } catch(NumberFormatException nfe)
        {
            return -1;
        }
    }

    /**
     * One statement with its display text, its id, the min and max bounds for a random share, and
     * the yes and no counts read from the database.
     */
    public class Question{
        public String details;
        public String cat;
        String Id;
        int min, max;
        /**
         * -1 in either count means the database read has not filled it; the vote handlers and
         * setUpGraph both test for this.
         */
        int yesNum, noNum;
        public String getId(){
            return this.Id;
        }
        /**
         * The constructor takes max before min, so a call such as (..., 40, 30) stores max 40 and
         * min 30.
         */
        public Question(String id,String details,int max,int min){
            this.details="";
            this.cat="";
            this.details=details;
            this.min=min;
            this.max=max;
            this.Id=id;
            this.noNum=-1;
            this.yesNum=-1;
        }
    }

    /**
     * Runs on every advance after counter is raised: it may show the one-time rating dialog and,
     * at the scheduled counters, an interstitial, logging analytics events for each.
     */
    public void loadAds(){

        // The rating dialog appears only on the 23rd statement of a first run, meaning no seen ids
        // existed at launch and the "rate" preference is still false.
        if(counter==23&&!playedBefore&&!rateMe) {


            // The flag is written before the dialog opens so later launches skip the dialog
            // whether or not the player rates.
            editor.putBoolean("rate", true);
            editor.commit();
            Analytics.trackEvent("RateShown");
            // Ratings below the threshold of 3 lead to a feedback form; submitting it only logs
            // the RateLessThen3 event.
            final RatingDialog ratingDialog = new RatingDialog.Builder(this)
                    .threshold(3)
                    .title("How are you enjoying the game?")
                    .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                        @Override
                        public void onFormSubmitted(String feedback) {

                          Analytics.trackEvent("RateLessThen3");
                        }
                    }).build();
                            ratingDialog.show();



        }





        // Interstitial at question 7, then every 23 questions
        if((counter==7||((counter-7)%23)==0)&&!removeallads) {







            // Interstitials fall at counters 7, 30, 53 and so on; at counter 0, -7 % 23 is -7 in
            // Java, so no ad shows. When none has loaded yet, a NoAds event is logged instead and
            // nothing is shown.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                Map<String, String> properties = new HashMap<String, String>();
                properties.put("Admob", ""+counter);
                // The event carries the counter at which the ad was shown.
                Analytics.trackEvent("Admob",properties);
            } else {
                Map<String, String> properties = new HashMap<String, String>();
                properties.put("NoAds", ""+counter);
                Analytics.trackEvent("NoAds",properties);
            }

            if(counter==800) {
                Analytics.trackEvent("800Questions");
            }

        }

    }

    /**
     * Loads the next interstitial into the shared static ad object; callers run only when ads are
     * enabled, after mInterstitialAd has been created in onCreate.
     */
    private void requestNewInterstitial() {

        AdRequest adRequestInt = new AdRequest.Builder()
                .addTestDevice("848A05B571E953A43118B6BF5F9F2C95").addTestDevice("7994C7C0875CEB00225378948369C8C7").addTestDevice("A56DDF4436EA192EAE2A05881D13F34C").addTestDevice("9C02D4743C7910CAA4EBDDA5D851F4C3")

                .build();

        mInterstitialAd.loadAd(adRequestInt);
    }

    @Override
    protected void onStart() {
        super.onStart();



    }

    /**
     * Writes a full QuestionVotes record, with its id and both counts, under the question's id,
     * then starts listening to that node.
     */
    private void createQuestion(String id, int yesNum, int noNum) {
        QuestionVotes question= new QuestionVotes(id,yesNum,noNum);
        mQuestionsReference.child(id).setValue(question);
        addQuestionChangeListener(id);
    }

    /**
     * The listener stays attached and fires on every change to the node; its callback converts the
     * snapshot to QuestionVotes and returns when no record exists.
     */
    private void addQuestionChangeListener(String id) {
        // Question data change listener
        mQuestionsReference.child(id).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                QuestionVotes question = dataSnapshot.getValue(QuestionVotes.class);

                // Check for null
                if (question == null) {
                    return;
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
            }
        });
    }

    /**
     * Shape of each question node in the database; static and with a public no-argument
     * constructor so Firebase can build it from a snapshot without an activity instance.
     */
    public static class QuestionVotes {

        public String id;
        public int num1;
        public int num2;

        public String getId(){
            return this.id;

        }

        public void setId(String id){
            this.id=id;

        }
        /**
         * Needed by dataSnapshot.getValue(QuestionVotes.class), which creates the object and then
         * fills its public fields.
         */
        public QuestionVotes() {

        }

        /**
         * num1 holds the yes count and num2 the no count; these names are also the child keys
         * written directly by the update methods.
         */
        public QuestionVotes(String id,int yesNum, int noNum) {
            this.id=id;
            this.num1 = yesNum;
            this.num2 = noNum;
        }



    }

    /**
     * Fills the current question's counts from its database node. When the node has no record, the
     * counts stay -1, so votes on that question are not written and its chart uses a random share.
     */
    public void GetDbValue(){

        // This is a one-time read, so later votes by others are not picked up for this question.
        // The callback writes to the question that was requested, even if the player has moved on.
        final Question q = questions.get(counter);
        mQuestionsReference.child("/"+q.Id).addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                QuestionVotes votes=  dataSnapshot.getValue(QuestionVotes.class);
                if (votes == null) {
                    return;
                }
                // The counts are copied into the Question object captured before the call, which
                // setUpGraph reads when a vote is cast.
                q.yesNum=votes.num1;
                q.noNum=votes.num2;

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
            }
        });
    }

    /**
     * Sets only the num1 child of the question's node to the given absolute value, leaving num2
     * and id unchanged.
     */
    private void updateYesQuestion(String id,int num1) {

        // updating the question via child nodes
        mQuestionsReference.child(id).child("num1").setValue(num1);


    }

    /**
     * Sets only the num2 child to the given absolute value, leaving num1 and id unchanged.
     */
    private void updateNoQuestion(String id, int num2) {

        // updating the question via child nodes
        mQuestionsReference.child(id).child("num2").setValue(num2);


    }

    /**
     * True only when an active network exists and reports itself connected; it is checked at
     * launch and when retry is pressed.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


}
