/*
 * Runs a puzzle where the player rebuilds a hidden line of verse by tapping character tiles in
 * order. onCreate picks the target line: either a random clause of a poem passed as "bean", or the
 * Rightkey of a random ChunBean from the "textBean" list. It pads that line with random filler
 * characters up to nine, shuffles them onto nine tiles and hides the answer slots past the line's
 * length. Tile taps and the hint button push onto the parallel choseViews/choseText stacks,
 * configAnswer mirrors those stacks into the answer slots, and recover pops them. A full answer is
 * checked against the target, and reset then picks a new line after a delay.
 */
package com.ads.reviewlibrary.fight;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.dialog.TipsDialog;

import com.ads.reviewlibrary.R;
import com.ads.reviewlibrary.collect.PoemDetailActivity;
import com.ads.reviewlibrary.discover.DiscoverBean;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class FightMainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Pool of filler characters separated by 、; onCreate splits it into randomList, from which
     * configTextList draws the padding tiles.
     */
    public static String randomStr = "的、一、是、在、不、了、有、和、人、这、中、大、为、上、个、国、我、以、要、他、时、来、用、们、生、到、作、地、于、出、就、分、对、成、会、可、主、发、年、动、同、工、也、能、下、过、子、说、产、种、面、而、方、后、多、定、行、学、法、所、民、得、经、十、三、之、进、着、等、部、度、家、电、力、里、如、水、化、高、自、二、理、起、小、物、现、实、加、量、都、两、体、制、机、当、使、点、从、业、本、去、把、性、好、应、开、它、合、还、因、由、其、些、然、前、外、天、政、四、日、那、社、义、事、平、形、相、全、表、间、样、与、关、各、重、新、线、内、数、正、心、反、你、明、看、原、又、么、利、比、或、但、质、气、第、向、道、命、此、变、条、只、没、结、解、问、意、建、月、公、无、系、军、很、情、者、最、立、代、想、已、通、并、提、直、题、党、程、展、五、果、料、象、员、革、位、入、常、文、总、次、品、式、活、设、及、管、特、件、长、求、老、头、基、资、边、流、路、级、少、图、山、统、接、知、较、将、组、见、计、别、她、手、角、期、根、论、运、农、指、几、九、区、强、放、决、西、被、干、做、必、战、先、回、则、任、取、据、处、队、南、给、色、光、门、即、保、治、北、造、百、规、热、领、七、海、口、东、导、器、压、志、世、金、增、争、济、阶、油、思、术、极、交、受、联、什、认、六、共、权、收、证、改、清、己、美、再、采、转、更、单、风、切、打、白、教、速、花、带、安、场、身、车、例、真、务、具、万、每、目、至、达、走、积、示、议、声、报、斗、完、类、八、离、华、名、确、才、科、张、信、马、节、话、米、整、空、元、况、今、集、温、传、土、许、步、群、广、石、记、需、段、研、界、拉、林、律、叫、且、究、观、越、织、装";
    private TextBean.ChunBean chunBean;
    private ArrayList<TextBean.ChunBean> chunBeanList;
    /**
     * choseViews and choseText form parallel stacks in tap order: entry n is the tile picked nth
     * and its character, and answer slot n displays it.
     */
    private List<TextView>choseViews = new ArrayList<>();
    /**
     * The nine tappable tiles, in the order their texts are filled from randomText.
     */
    private List<TextView>textViews = new ArrayList<>();
    /**
     * Answer slots; those at index normalLine.length() and beyond are hidden.
     */
    private List<TextView>answerTv = new ArrayList<>();
    private List<String>choseText = new ArrayList<>();
    /**
     * Clauses of the passed poem; it stays empty in the textBean mode, where reset draws from
     * chunBeanList instead.
     */
    private List<String>clauses = new ArrayList<>();
    private String normalLine;
    private String randomLine;
    private String[]randomList;
    /**
     * Target characters in order; the hint button reads the next needed one at index
     * choseText.size().
     */
    private ArrayList<String>normalLineText;
    private ArrayList<String>randomText;
    private DiscoverBean.ShiciBean bean;
    public TextView tv1;
    public TextView tv2;
    public TextView tv3;
    public TextView tv4;
    public TextView tv5;
    public TextView tv6;
    public TextView tv7;
    public TextView tv8;
    public TextView tv9;
    public TextView textView1;
    public TextView textView2;
    public TextView textView3;
    public TextView textView4;
    public TextView textView5;
    public TextView textView6;
    public TextView textView7;
    public TextView textView8;
    public TextView textView9;
    public ImageView tips;
    public ImageView hint;
    public ImageView recover;
    private final List<TextBean>data = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fight_main);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.MATCH_PARENT
                    , Gravity.CENTER);
            View view = LayoutInflater.from(this).inflate(R.layout.actionbar_title
                    , null);
            actionBar.setCustomView(view);
            TextView textView = view.findViewById(R.id.textView);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            // Sets the custom view again, now with MATCH_PARENT params, so the centered title
            // spans the whole action bar.
            actionBar.setCustomView(actionBar.getCustomView(), layoutParams);
            textView.setText("闯关");

            view.findViewById(R.id.backImage).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        randomList = randomStr.split("[、]");
        // Two entry modes: with a "bean" extra the target is a random clause of that poem,
        // otherwise a random ChunBean from the "textBean" list. That list must be
        // present and non-empty, or this fails.
        bean = (DiscoverBean.ShiciBean) getIntent().getSerializableExtra("bean");
        Bundle bundle = getIntent().getExtras();
        if (bean == null){
            chunBeanList = new ArrayList<>((List<TextBean.ChunBean>)bundle.getSerializable("textBean"));
            chunBean = chunBeanList.get(new Random().nextInt(chunBeanList.size()));
            normalLine = chunBean.getRightkey();
        }else {
            // Splits on the full-width comma and full stop, so a clause never runs into the next
            // sentence.
            clauses = Arrays.asList(bean.getShici().split("[，。]"));
            int index = new Random().nextInt(clauses.size());
            normalLine = clauses.get(index);
        }
        // On some Java runtimes, splitting on an empty pattern yields a leading empty string;
        // removing it keeps index 0 on the first character.
        normalLineText = new ArrayList<>(Arrays.asList(normalLine.split("")));
        if (normalLineText.get(0).equals("")){
            normalLineText.remove(0);
        }
        // For example, a five-character clause gets four filler characters appended, giving nine
        // tiles in all.
        randomLine = configTextList(normalLine);
        randomText = new ArrayList<>(Arrays.asList(randomLine.split("")));
        if (randomText.get(0).equals("")){
            randomText.remove(0);
        }
        // Shuffling keeps the target characters from appearing in reading order among the tiles.
        Collections.shuffle(randomText);
        textView1 = findViewById(R.id.textview1);
        textView2 = findViewById(R.id.textview2);
        textView3 = findViewById(R.id.textview3);
        textView4 = findViewById(R.id.textview4);
        textView5 = findViewById(R.id.textview5);
        textView6 = findViewById(R.id.textview6);
        textView7 = findViewById(R.id.textview7);
        textView8 = findViewById(R.id.textview8);
        textView9 = findViewById(R.id.textview9);
        textViews.add(textView1);
        textViews.add(textView2);
        textViews.add(textView3);
        textViews.add(textView4);
        textViews.add(textView5);
        textViews.add(textView6);
        textViews.add(textView7);
        textViews.add(textView8);
        textViews.add(textView9);
        // Only indices 0 to 8 are read, so nine entries are needed; configTextList supplies them
        // when the line has at most nine characters.
        textView1.setText(randomText.get(0));
        textView2.setText(randomText.get(1));
        textView3.setText(randomText.get(2));
        textView4.setText(randomText.get(3));
        textView5.setText(randomText.get(4));
        textView6.setText(randomText.get(5));
        textView7.setText(randomText.get(6));
        textView8.setText(randomText.get(7));
        textView9.setText(randomText.get(8));
        textView1.setOnClickListener(this);
        textView2.setOnClickListener(this);
        textView3.setOnClickListener(this);
        textView4.setOnClickListener(this);
        textView5.setOnClickListener(this);
        textView6.setOnClickListener(this);
        textView7.setOnClickListener(this);
        textView8.setOnClickListener(this);
        textView9.setOnClickListener(this);

        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv4 = findViewById(R.id.tv4);
        tv5 = findViewById(R.id.tv5);
        tv6 = findViewById(R.id.tv6);
        tv7 = findViewById(R.id.tv7);
        tv8 = findViewById(R.id.tv8);
        tv9 = findViewById(R.id.tv9);
        answerTv.add(tv1);
        answerTv.add(tv2);
        answerTv.add(tv3);
        answerTv.add(tv4);
        answerTv.add(tv5);
        answerTv.add(tv6);
        answerTv.add(tv7);
        answerTv.add(tv8);
        answerTv.add(tv9);
        // A five-character line hides the slots at indices 5 through 8, leaving five visible.
        for (int n = normalLine.length();n<answerTv.size(); n++){
            answerTv.get(n).setVisibility(View.GONE);
        }
        tips = findViewById(R.id.tips);
        tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TipsDialog dia = new TipsDialog(FightMainActivity.this);
                dia.show();
                // Dismisses the dialog after three seconds, unless the activity has been destroyed
                // in the meantime.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isDestroyed()) {
                            dia.dismiss();
                        }
                    }
                }, 3000L);
            }
        });
        hint = findViewById(R.id.hint);
        hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hint does nothing once the answer is full or only one character is missing,
                // so the player always places the last character.
                if (choseText.size() == normalLine.length() || choseText.size() == normalLine.length()-1){
                    return;
                }
                String text = normalLineText.get(choseText.size());
                // Takes the first still-visible tile that holds the needed character; filler can
                // repeat a target character, but any matching tile gives the same answer text.
                for (int n = 0; n < textViews.size(); n++){
                    TextView tv = textViews.get(n);
                    if (tv.getText().equals(text) && tv.getVisibility() == View.VISIBLE){
                        tv.setVisibility(View.INVISIBLE);
                        choseViews.add(tv);
                        choseText.add(text);
                        // Unlike a tile tap, this path never checks the answer, which is why the
                        // hint stops before the final character.
                        configAnswer();
                        break;
                    }
                }
            }
        });
        recover = findViewById(R.id.recover);
        recover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (choseViews.size() == 0){
                    return;
                }
                // Undoes the latest pick: the tile reappears and the slot at the top index is
                // cleared, with that index read from choseText's size before both stacks pop.
                choseViews.get(choseViews.size()-1).setVisibility(View.VISIBLE);
                answerTv.get(choseText.size()-1).setText("" );
                choseViews.remove(choseViews.size()-1);
                choseText.remove(choseText.size()-1);
            }
        });
    }

    /**
     * Starts a new round with the same source mode as onCreate, drawing a fresh target line and
     * rebuilding the tiles and answer slots.
     */
    private void reset(){
        if (bean == null){
            int index = new Random().nextInt(chunBeanList.size());
            chunBean = chunBeanList.get(index);
            normalLine = chunBean.getRightkey();
        }else {
            int index = new Random().nextInt(clauses.size());
            normalLine = clauses.get(index);
        }
        normalLineText = new ArrayList<>(Arrays.asList(normalLine.split("")));
        if (normalLineText.get(0).equals("")){
            normalLineText.remove(0);
        }
        randomLine = configTextList(normalLine);
        randomText = new ArrayList<>(Arrays.asList(randomLine.split("")));
        if (randomText.get(0).equals("")){
            randomText.remove(0);
        }
        Collections.shuffle(randomText);
        // Chosen tiles must be shown again before the stacks are cleared at the end. All slots are
        // then shown and blanked, and those past the new line's length are hidden again, because
        // the new line may be longer than the previous one.
        for (int n = 0; n<choseViews.size(); n++){
            choseViews.get(n).setVisibility(View.VISIBLE);
        }
        for (int n = 0; n<answerTv.size(); n++){
            TextView answerView = answerTv.get(n);
            answerView.setVisibility(View.VISIBLE);
            answerView.setText("");
        }
        textView1.setText(randomText.get(0));
        textView2.setText(randomText.get(1));
        textView3.setText(randomText.get(2));
        textView4.setText(randomText.get(3));
        textView5.setText(randomText.get(4));
        textView6.setText(randomText.get(5));
        textView7.setText(randomText.get(6));
        textView8.setText(randomText.get(7));
        textView9.setText(randomText.get(8));
        for (int n = normalLine.length();n<answerTv.size(); n++){
            answerTv.get(n).setVisibility(View.GONE);
        }
        choseViews.clear();
        choseText.clear();
    }

    /**
     * Copies the character of each chosen tile into the answer slot at the same index; slots past
     * the stack's size are left untouched, which is why recover blanks its slot itself.
     */
    private void configAnswer(){
        for (int n = 0; n<choseViews.size(); n++){
            String str = (String) choseViews.get(n).getText();
            answerTv.get(n).setText(str);
        }
    }

    // pads the line with random characters up to nine
    private String configTextList(String str){
        // A line of nine or more characters gives num of zero or less and is returned unchanged;
        // otherwise each filler is drawn independently, so repeats are possible.
        int num = 9 - str.length();
        for (int i = 0; i < num; i++){
            int index = new Random().nextInt(randomList.length);
            str = str + randomList[index];
        }
        return str;
    }

    /**
     * Handles taps on the nine tiles: each tap appends the tile's character to the answer, and the
     * answer is judged once its length reaches the target's.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Once the answer is full, further taps are ignored until reset clears the stacks.
        if (choseViews.size() == normalLine.length()){
            return;
        }
        String chosenLine = null;
        // Only a visible tile counts, since an invisible one has already been used in this round.
        if (v.getVisibility() == View.VISIBLE){
            v.setVisibility(View.INVISIBLE);
            choseViews.add((TextView) v);
            choseText.add((String) ((TextView) v).getText());
            chosenLine = StringUtils.join(choseText,"");
        }
        configAnswer();
        // The check is made only at full length, so a partial answer is never marked wrong.
        if (chosenLine.length() == normalLine.length()){
            if (chosenLine.equals(normalLine)){
                Intent intent = new Intent(FightMainActivity.this, PoemDetailActivity.class);
                // Passes on whichever extra this activity was started with, so the detail screen
                // shows either the drawn entry or the whole poem.
                if (bean == null){
                    intent.putExtra("textBean",chunBean);
                }else {
                    intent.putExtra("bean",bean);
                }
                startActivity(intent);
                // Resets after one second, so the next round is ready when the player returns from
                // the detail screen.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reset();
                    }
                },1000L);
            }else {
                Toast.makeText(FightMainActivity.this,"回答错误",Toast.LENGTH_SHORT).show();
                // A wrong answer shows a toast, and the round restarts with a new line two seconds
                // later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reset();
                    }
                },2000L);
            }
        }
    }
}
