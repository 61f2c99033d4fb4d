/*
 * A two-button guessing game: each tap on the left or right button is checked against a side
 * picked at random. A correct tap raises the round counter, and a wrong tap saves it as the best
 * round if it is higher, then resets it to zero. During the first normal_count taps the correct
 * side is marked on the buttons; after that both buttons look alike and a hint button opens a
 * rewarded-video panel, and earning the reward restarts the marked taps. byid must run before
 * game_start_setting and button_touch, because both use the views it looks up. Ad views follow the
 * activity lifecycle, and closing the app takes two back presses within three seconds.
 */
package com.OBREDOR.PROJECT18;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity implements RewardedVideoAdListener {
    /**
     * Index 0 is the left button and index 1 the right one; leftIsTouch true means index 0 is
     * correct.
     */
    ImageView[] button = new ImageView[2];                                                          //버튼
    TextView round_text, best_round_text, result_view;                       //라운드 수, 베스트 라운드 수, 결과 알려주는 텍스트
    ImageView closed_reward_view, start_reward_ad, hint_bt;                                    //광고부분(닫기버튼, 시작버튼),힌트버튼
    View game_button, reward_ad_button;                                                            //버튼들 묶음 오브젝트, 광고 버튼 묶음 오브젝트
    Toast toast;                                                                                    //백버튼 토스트 띄우기
    private AdView mAdView;                                                                         //광고뷰
    private RewardedVideoAd mRewardedVideoAd;                                                       //리워드 광고
    Random random;                                                                                  //랜덤생성
    /**
     * The correct side for the current tap; game_start_setting picks it again after every tap.
     */
    Boolean leftIsTouch;                                                                            //터치 왼쪽 여부
    /**
     * round_int counts correct taps in a row; button_touch_count counts every tap and goes back to
     * zero only in onRewarded.
     */
    int round_int = 0, best_round_int = 0, button_touch_count = 0;                                  //이번 라운드, 베스트 라운드 수, 버튼 터치횟수
    /**
     * While button_touch_count is below this, the correct side is marked; the tap that makes the
     * count equal to it shows true_start instead of a success or fail message.
     */
    private int normal_count = 5;                                                                   //안내가 나오는 터치 횟수
    /**
     * Set on the UI thread and cleared by the timer thread three seconds later, so it is volatile.
     */
    volatile boolean finish_cnt = false;
    /**
     * One Timer runs every back-press reset task on its own thread; onDestroy cancels it.
     */
    Timer timer = new Timer();


    @SuppressLint({"SetTextI18n", "ShowToast"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // Splash opens on top of this screen and finishes itself after three seconds, so the setup
        // below is already done underneath it.
        startActivity(new Intent(this, Splash.class));

        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");                                            //광고 초기화
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mAdView = findViewById(R.id.adView);                                                        //광고 배너
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        mAdView.loadAd(adRequest);



        // This activity is set as the listener before the first load, so the rewarded callbacks
        // further down receive every ad event.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);                              //리워드 광고
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();


        /*백버튼*/
        toast = Toast.makeText(getApplicationContext(), "'뒤로'버튼을 한번 더 누르시면 종료됩니다.", Toast.LENGTH_SHORT);
        /*백버튼*/

        byid();


        // This needs the views from byid, because it changes the buttons, hint_bt and result_view.
        game_start_setting();                                                                       //세팅

        button_touch();                                                                             //버튼 터치

        best_round_text.setText(Integer.toString(best_round_int));                                  //베스트 라운드 출력
        round_text.setText(Integer.toString(round_int));                                            //현재 라운드 출력
        // The reward panel starts hidden and only hint_bt can open it, so only one of the two
        // groups is visible at a time.
        reward_ad_button.setVisibility(View.GONE);                                                  //광고 버튼 초기 상태(없엠)
    }

    /**
     * Called at start and again from onRewardedVideoAdClosed, so a later tap on start_reward_ad
     * finds a loaded ad again.
     */
    private void loadRewardedVideoAd() {                                                            //리워드 광고 세팅
        mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());             //에드 로딩
    }

    /*세팅 + 텍스트 + 버튼 모양*/
    private void game_start_setting() {                                                             //시작
        random = new Random();
        // true and false are about equally likely, so neither side can be predicted from earlier
        // rounds.
        leftIsTouch = random.nextBoolean();                                                         //랜덤으로 true or false
        System.out.println(leftIsTouch);
        System.out.println(button_touch_count);
        // Hidden first so that only the branch where the marks are gone shows it.
        hint_bt.setVisibility(View.INVISIBLE);                                                      //힌트 버튼 안보이게
        // With normal_count 5, the calls after taps 0 to 4 mark the correct side; after the fifth
        // tap the count is 5, so both buttons get button_n and the hint button appears.
        if (button_touch_count < normal_count) {                                                    //터치 횟수가 기준 미만일 때만 안내 표시
            if (leftIsTouch) {                                                                      //참일경우
                // button_t marks the side to tap and button_n the other one.
                button[0].setImageResource(R.drawable.button_t);                                    //왼쪽 버튼 눌러 -> 이미지 수정
                button[1].setImageResource(R.drawable.button_n);
                result_view.setText(R.string.touch_first_left);
            } else {                                                                                //거짓 일경우
                button[0].setImageResource(R.drawable.button_n);                                    //오른쪽 버튼 눌러 -> 이미지 수정
                button[1].setImageResource(R.drawable.button_t);
                result_view.setText(R.string.touch_first_right);
            }
        } else {                                                                                    //n번 이상 클릭했을경우
            button[0].setImageResource(R.drawable.button_n);                                        //버튼 이미지 수정
            button[1].setImageResource(R.drawable.button_n);
            hint_bt.setVisibility(View.VISIBLE);                                                    //힌트 버튼 노출
        }

    }

    private void button_touch() {                                                                   //버튼 터치
        button[0].setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // Hides both buttons for one second before this tap is scored, so a second quick
                // tap cannot land on the same round.
                button_visible();
                // The count goes up before the checks, so the fifth tap makes it exactly equal to
                // normal_count.
                button_touch_count++;
                if (leftIsTouch) {                                                                  //왼쪽을 눌러야
                    round_int++;                                                                    //라운드 증가
                    // Equality happens only once between resets, because the count only grows, so
                    // true_start appears once whether the tap was right or wrong.
                    if (button_touch_count == normal_count) {                                       //기준 횟수에 도달했을 경우
                        result_view.setText(R.string.true_start);                                   //시작 안내 문구 출력
                    } else {                                                                        //초기에 왼쪽 버튼을 눌러! 를 만족했을 경우
                        result_view_random_print();                                                 //참 문장들 중 랜덤으로 문장 출력
                    }
                } else {                                                                            //참과 반대로 버튼을 눌렀을 경우
                    if (button_touch_count == normal_count) {                                       //기준 횟수에 도달했을 경우
                        result_view.setText(R.string.true_start);                                   //시작 안내 문구 출력
                    } else {                                                                        //나머지 경우처리
                        fail_result_view_random_print();                                            //거짓 문장들 중 랜덤으로 문장 출력
                    }
                    // The best round is updated only when a run ends. For example, round 7 with
                    // best 4 makes best 7, and then round resets to 0.
                    if (best_round_int < round_int) {                                               //이전 베스트 라운드보다 높을때 베스트 라운드 아래에 적용
                        best_round_int = round_int;                                                 //이전 베스트 라운드 수 기록
                        best_round_text.setText(Integer.toString(best_round_int));                  //베스트 라운드 수 수정
                    }
                    round_int = 0;                                                                  //다시 처음으로 1라운드부터 시작

                }
                round_text.setText(Integer.toString(round_int));                                    //라운드 업데이트 및 출력
                // Picks the next correct side and uses the updated count to decide whether it is
                // still marked.
                game_start_setting();                                                               //다시 세팅

            }
        });
        // Mirrors the left button's logic, except that a tap here is correct when leftIsTouch is
        // false.
        button[1].setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                button_visible();
                button_touch_count++;
                if (!leftIsTouch) {
                    round_int++;
                    if (button_touch_count == normal_count) {
                        result_view.setText(R.string.true_start);
                    } else {
                        result_view_random_print();
                    }
                } else {
                    if (button_touch_count == normal_count) {
                        result_view.setText(R.string.true_start);
                    } else {
                        fail_result_view_random_print();
                    }
                    if (best_round_int < round_int) {
                        best_round_int = round_int;
                        best_round_text.setText(Integer.toString(best_round_int));
                    }
                    round_int = 0;
                }
                round_text.setText(Integer.toString(round_int));
                game_start_setting();
            }
        });

        hint_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between the game buttons and the reward panel, and always leaves
                // exactly one of them visible.
                if (reward_ad_button.getVisibility() == View.GONE) {
                    reward_ad_button.setVisibility(View.VISIBLE);
                    game_button.setVisibility(View.GONE);
                } else {
                    game_button.setVisibility(View.VISIBLE);
                    reward_ad_button.setVisibility(View.GONE);
                }
            }
        });

        /*광고버튼*/
        closed_reward_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the panel brings back the game buttons without changing any counts.
                game_button.setVisibility(View.VISIBLE);
                reward_ad_button.setVisibility(View.GONE);
            }
        });
        start_reward_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no ad has finished loading, the tap does nothing and shows no message.
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                }
            }
        });
        /*광고버튼*/
    }

    /*메시지 출력*/
    private void result_view_random_print() {
        // Math.random() is in [0,1), so the value is 0 to 3 after truncation and every value hits
        // a case. For example, 0.73 × 4 = 2.92 gives 2, which shows touch_success3.
        int number = (int) (Math.random() * 4);
        System.out.println(number);
        switch (number) {
            case 0:
                result_view.setText(R.string.touch_success);
                break;
            case 1:
                result_view.setText(R.string.touch_success2);
                break;
            case 2:
                result_view.setText(R.string.touch_success3);
                break;
            case 3:
                result_view.setText(R.string.touch_success4);
                break;
        }
    }

    private void fail_result_view_random_print() {
        // Picks 0 to 3 the same way as the success version, choosing one of four fail strings.
        int number = (int) (Math.random() * 4);
        System.out.println(number);
        switch (number) {
            case 0:
                result_view.setText(R.string.touch_fail);
                break;
            case 1:
                result_view.setText(R.string.touch_fail2);
                break;
            case 2:
                result_view.setText(R.string.touch_fail3);
                break;
            case 3:
                result_view.setText(R.string.touch_fail4);
                break;
        }
    }
    /*메시지 출력*/

    private void button_visible() {                                                                 //클릭할 수 없는 1초 동안 버튼 안보이게
        // Hides the whole button group, so neither button can be tapped until the delayed message
        // brings it back.
        game_button.setVisibility(View.GONE);
        // A Handler made without a Looper uses the calling thread's looper, here the UI thread, so
        // handleMessage can touch the view.
        Handler handler = new Handler() {                                                           //핸들러 이용
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                game_button.setVisibility(View.VISIBLE);
            }
        };
        // Each call makes a new handler and posts one message after 1000 ms, which shows the group
        // again.
        handler.sendEmptyMessageDelayed(0, 1000);                                                   //1초후 다시 버튼 보이게
    }

    /**
     * Every field used by the game and ad logic is assigned here, so this must run before any of
     * them is used.
     */
    private void byid() {                                                                           //뷰 ID 불러오기
        button[0] = findViewById(R.id.button_l);                                                    //왼쪽 버튼
        button[1] = findViewById(R.id.button_r);                                                    //오른쪽 버튼
        round_text = findViewById(R.id.round);                                                      //현재 라운드 수 텍스트
        best_round_text = findViewById(R.id.best_round);                                            //베스트 라운드 수 텍스트
        result_view = findViewById(R.id.result_view);                                               //화살표 틀, 뭐를 눌렀는지 알려주는 뷰
        hint_bt = findViewById(R.id.hint_button);                                                   //힌트 버튼
        game_button = findViewById(R.id.game_button);                                               //버튼들 묶인 부분
        reward_ad_button = findViewById(R.id.reward_button_view);                                   //광고 버튼
        closed_reward_view = findViewById(R.id.reward_view_closed);                                 //광고 버튼 닫기
        start_reward_ad = findViewById(R.id.reward_ad_start);                                       //광고 버튼 광고시작
    }

    /*리워드 광고*/
    @Override
    public void onRewardedVideoAdLoaded() {
        System.out.println("광고 로드가 완료 되었습니다.");
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Reloads after every close, whether or not a reward was earned, so the next show has an
        // ad ready.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem reward) {
        System.out.println("리워드 광고 완료");
        // Setting the count to zero makes game_start_setting mark the correct side again for the
        // next normal_count taps; the round and best round stay as they are.
        button_touch_count = 0;
        game_start_setting();
        // Sends the player back to the game buttons and hides the reward panel that started the
        // ad.
        game_button.setVisibility(View.VISIBLE);
        reward_ad_button.setVisibility(View.GONE);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onPause() {
        // The rewarded ad is paused first and super.onPause() runs last; in onResume,
        // super.onResume() runs before the banner resumes.
        mRewardedVideoAd.pause(this);

        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        mRewardedVideoAd.resume(this);

        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }



    @Override
    public void onDestroy() {
        // If you're using a banner ad, destroy it when you're done with it.
        mRewardedVideoAd.destroy(this);
        if (mAdView != null) {
            mAdView.destroy();
        }
        // Stops the timer thread and drops any pending back-press reset.
        timer.cancel();                                                                             //백버튼 타이머 스레드 종료
        super.onDestroy();
    }
    /*리워드 광고*/


    /*back이벤트*/
    public void onBackPressed() {
        // The first press schedules the reset, shows the toast and sets the flag. A second press
        // before the reset closes the screen. For example, presses at 0 s and 2 s close it, while
        // presses at 0 s and 4 s show the toast again because the flag was cleared at 3 s.
        if (!finish_cnt) {
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    finish_cnt = false;
                }
            };
            timer.schedule(timerTask,3000);
            toast.show();
            finish_cnt = true;
        } else{
            toast.cancel();
            finish();
        }
    }
    /*back이벤트*/
}
