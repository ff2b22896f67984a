/*
 * Builds one quiz question as a view and tracks the user's answer to it. setQuestion must come
 * first: it stores the question, the host activity and whether the texts are Base64 HTML. setValue
 * then takes any saved answer and inflates the number, title and images, plus either checkable
 * option rows or a row of one-character blanks. The answer lives in value, as the indices of
 * checked options or as the blank contents joined in order. isAnswerRight compares value with
 * correctAnswer, which addOptions builds from the flagged options, or with the question's answer
 * text.
 */
package com.calvitia.sports.views;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.GridLayout;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvitia.sports.R;
import com.calvitia.sports.competition.CompetitionAnswerActivity;
import com.calvitia.sports.competition.CompetitionTaskDetailFragment;
import com.calvitia.sports.entity.AnswerTaskEntity;
import com.calvitia.sports.utils.EditTextFilters;
import com.calvitia.sports.utils.ScreenUtils;

import java.util.Arrays;
import java.util.List;

public class AnswerView extends LinearLayout {

    private AnswerTaskEntity.QuestionEntity question;

    /**
     * Replaced on each addQuestionView. It holds option rows for choice questions or EditText
     * blanks for fill-in, and the other methods walk its children by index.
     */
    LinearLayout answerContainer; //答案容器
    private TextView serialView; //题目序号
    private boolean base64Encoded;
    public static final int TYPE_SINGLE = 0;
    public static final int TYPE_MULTI = 1;
    public static final int TYPE_FILL = 3;
    int answerType;
    /**
     * Never null after setValue. For choices it holds option index digits, e.g. "02"; for fill-in
     * it is the blanks' text joined in order.
     */
    String value = "";
    /**
     * Indices of options with isAnswer == 1, appended in ascending order by addOptions, e.g.
     * options 0 and 2 give "02". It stays "" until the options are built.
     */
    private String correctAnswer = "";

    public AnswerView(Context context) {
        super(context);
    }

    public AnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnswerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AnswerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }



    /**
     * Only stores state. Type 0 with answerNum 2 or more becomes TYPE_MULTI, with 1 or less
     * TYPE_SINGLE, and any other type becomes TYPE_FILL.
     */
    public void setQuestion(Activity activity, AnswerTaskEntity.QuestionEntity question, boolean base64Encoded) {
        this.activity = activity;
        this.base64Encoded = base64Encoded;
        this.question = question;
        if (question.getType() == 0) {
            if (question.getAnswerNum() > 1) {
                answerType = TYPE_MULTI;
            } else {
                answerType = TYPE_SINGLE;
            }
        } else {
            answerType = TYPE_FILL;
        }
    }

    /**
     * 设置答案并添加View
     */
    public void setValue(String value, int index) {
        this.value = value;
        // isEmpty is also true for null, so a missing saved answer becomes "" and later contains
        // and length calls on value never meet null.
        if(TextUtils.isEmpty(value)){
            this.value = "";
        }
        addQuestionView(index + 1);
    }

    public boolean isAnswerRight() {
        boolean res = false;
        if (question.getType() == 0) {
            // Sorting makes the check ignore click order: checking option 2 then 0 gives "20",
            // which sorts to "02" and matches correctAnswer. The sorted string is written back
            // into value.
            char[] cs = value.toCharArray();
            Arrays.sort(cs);
            value = new String(cs);
            res = correctAnswer.equals(value);
        } else {
            res = question.getAnswer().equals(value);
        }
        return res;
    }

    /**
     * 清除输入信息
     */
    final void clearInputs() {
        // Expects option rows: each child must contain a checkbox, as in choice questions.
        for (int i = 0; i < answerContainer.getChildCount(); i++) {
            View v = answerContainer.getChildAt(i);
            CheckBox cb = (CheckBox) v.findViewById(R.id.checkbox);
            cb.setChecked(false);
        }
        // Reset after the unchecking, so value ends as "" whatever the checkbox listeners did
        // meanwhile.
        value = "";
    }

    //创建题目view
    private void addQuestionView(int index) {
        View view = inflate(getContext(), R.layout.item_competition_question, null);
        answerContainer = (LinearLayout) view.findViewById(R.id.rg_answer);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        serialView = (TextView) view.findViewById(R.id.tv_serial);

        serialView.setText("Q" + index);
        tvTitle.setText(fromHtml(question.getQuestion()));

        GridLayout glImg = (GridLayout) view.findViewById(R.id.gl_img);
        loadImages(glImg, question.getImg());

        if (question.getType() == 0) {
            addOptions(question.getOptions());
        } else {
            addBlanks(question.getAnswer());
        }
        addView(view);
    }

    /**
     * 加载图片
     */
    private void loadImages(final GridLayout glImage, final List<AnswerTaskEntity.ImgEntity> imgs) {
        if (imgs == null || imgs.size() == 0)
            return;
        // Posted to a Handler on the calling thread's looper, so the images are loaded after the
        // current build returns instead of inside it.
        new Handler().post(new ImageRowLoader(AnswerView.this, imgs, glImage));
    }

    Activity activity;

    //填空题添加空白
    private void addBlanks(final String answer) {
        int margin = com.jcodecraeer.xrecyclerview.f.dip2px(getContext(), 15);
        int padding = com.jcodecraeer.xrecyclerview.f.dip2px(getContext(), 10);
        // Square cell size that fits seven blanks: the screen width minus four margins and six
        // gaps, divided by 7. E.g. width 1080, margin 45 and padding 30 give (1080 − 180 − 180) /
        // 7 = 102.
        int size = (ScreenUtils.getScreenWidth(getContext()) - margin * 4 - padding * 6) / 7;
        answerContainer.setPadding(margin, margin, margin, margin);
        answerContainer.setOrientation(HORIZONTAL);
        if (answer.length() > 0) {
            for (int i = 0; i < answer.length(); i++) {
                EditText editText = new EditText(getContext());
                editText.setBackgroundResource(R.drawable.icon_blanks);
                editText.setTextSize(com.jcodecraeer.xrecyclerview.f.px2dip(getContext(), size) / 2);
                editText.setTextColor(getResources().getColor(R.color.gray_323232));
                editText.setGravity(Gravity.CENTER);
                editText.setPadding(0, 0, 0, 0);
                // Blank i accepts up to answer.length() − i characters, so a 4-character answer
                // gives limits 4, 3, 2, 1. Text entered at blank i never exceeds the blanks left
                // from i onward.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(answer.length() - i)});
                editText.setSingleLine();
                LinearLayout.LayoutParams layoutParams = new LayoutParams(size, size);
                layoutParams.rightMargin = padding;
                editText.setLayoutParams(layoutParams);
                EditTextFilters.setEditTextInhibitInputSpeChat(editText);
                editText.setOnTouchListener(new AnswerEditTouchListener(this, editText));
                editText.addTextChangedListener(new BlankTextWatcher(this, editText, i));
                answerContainer.addView(editText);
            }
            // A saved answer is set whole into the first blank, whose limit is the full answer
            // length, so any text beyond that is cut.
            if (!TextUtils.isEmpty(value)) {
                EditText blanks = (EditText) answerContainer.getChildAt(0);
                blanks.setText(value);
            }
        }
    }

    final void fillBlanks(int pos, String text) {
        // Puts character k of text into blank pos + k and stops at the last child. A blank that
        // already holds text is skipped and its character is dropped, not shifted: pos 1 with "ab"
        // over blanks "", "x", "" leaves blank 1 as "x" and sets blank 2 to "b".
        for (int i = pos; i < text.length() + pos; i++) {
            if (i >= answerContainer.getChildCount()) {
                break;
            }
            if (answerContainer.getChildAt(i) instanceof EditText) {
                EditText blank = (EditText) answerContainer.getChildAt(i);
                if (TextUtils.isEmpty(blank.getText())) {
                    blank.setText(String.valueOf(text.charAt(i - pos)));
                    answerContainer.getChildAt(i).requestFocus();
                    blank.setSelection(1);
                }
            }
        }
        updateValue();
    }

    final void updateValue() {
        // Rebuilt from scratch each time, and empty blanks add nothing, so "a", "", "c" give "ac".
        value = "";
        for (int i = 0; i < answerContainer.getChildCount(); i++) {
            if (answerContainer.getChildAt(i) instanceof EditText) {
                EditText blank = (EditText) answerContainer.getChildAt(i);
                value += blank.getText();
            }
        }
        Log.e("TAG", "value: " + value);
        if (activity instanceof CompetitionAnswerActivity) {
            ((CompetitionAnswerActivity) activity).initBtnSubmitState();
        }
    }

    private void clearBlanks() {
        for (int i = 0; i < answerContainer.getChildCount(); i++) {
            if (answerContainer.getChildAt(i) instanceof EditText) {
                EditText blank = (EditText) answerContainer.getChildAt(i);
                blank.setText("");
            }
        }
    }

    //选择题添加options
    private void addOptions(List<AnswerTaskEntity.OptionEntity> options) {

        for (int i = 0; i < options.size(); i++) {
            final AnswerTaskEntity.OptionEntity option = options.get(i);
            final int finalCount = i;
            if (option.getIsAnswer() == 1) {
                correctAnswer = correctAnswer + i;
            }
            View view = inflate(getContext(), R.layout.item_competition_answer, null);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            TextView tvOption = (TextView) view.findViewById(R.id.tv_option);
            GridLayout glImage = (GridLayout) view.findViewById(R.id.gl_option_img);

            if (!TextUtils.isEmpty(option.getDesc())) {
                tvOption.setVisibility(View.VISIBLE);
                tvOption.setText(fromHtml(option.getDesc()));
            } else {
                tvOption.setVisibility(View.GONE);
            }

            if (option.getImg() != null && option.getImg().size() > 0) {
                glImage.setVisibility(VISIBLE);
                loadImages(glImage, option.getImg());
            } else {
                glImage.setVisibility(GONE);
            }

            answerContainer.addView(view);
            // Restores the saved choice by digit containment before the listener is attached, so
            // the restore does not fire the listener.
            checkBox.setChecked(value.contains(i + ""));
            checkBox.setOnCheckedChangeListener(new AnswerCheckListener(this, finalCount));
            view.setOnClickListener(new DebouncedCheckClickListener(this, checkBox));
        }
    }

    public String getValue() {
        return value;
    }

    public Spanned fromHtml(String source) {
        if (base64Encoded) {
            // Flag 0 is Base64.DEFAULT. The bytes become a String in the platform default charset
            // and are parsed with a custom tag handler.
            byte[] bytes = Base64.decode(source, 0);
            String s = new String(bytes);
            return Html.fromHtml(s, null, new CompetitionTaskDetailFragment.CussSizeTagHandler());
        } else {
            return new SpannableString(source);
        }
    }



}
