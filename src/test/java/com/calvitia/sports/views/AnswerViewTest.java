package com.calvitia.sports.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.calvitia.sports.R;
import com.calvitia.sports.entity.AnswerTaskEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Answering a question of an answer task: a choice question is right only with exactly the right
 * options ticked (in any order), a fill-in question only with the exact answer, typed or pasted
 * into its blanks one character each.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerViewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void multipleChoiceNeedsExactlyTheRightOptions() {
        AnswerView view = choice(2, 0, 2);
        tick(view, 2);
        assertFalse(view.isAnswerRight());
        tick(view, 0);
        assertTrue(view.isAnswerRight());
        tick(view, 1);
        assertFalse(view.isAnswerRight());
        tick(view, 1);
        assertTrue(view.isAnswerRight());
    }

    @Test
    public void singleChoiceKeepsOnlyTheLastPick() {
        AnswerView view = choice(1, 1);
        view.answerContainer.getChildAt(0).performClick();
        view.answerContainer.getChildAt(1).performClick();
        assertEquals("1", view.getValue());
        assertTrue(view.isAnswerRight());
    }

    @Test
    public void pastedAnswerFlowsIntoTheBlanks() {
        AnswerTaskEntity.QuestionEntity q = new AnswerTaskEntity.QuestionEntity();
        q.setType(1);
        q.setQuestion("跑步的拼音");
        q.setAnswer("paobu");
        AnswerView view = new AnswerView(activity);
        view.setQuestion(activity, q, false);
        view.setValue("", 0);
        activity.setContentView(view);

        ((EditText) view.answerContainer.getChildAt(0)).setText("paobu");
        assertEquals(5, view.answerContainer.getChildCount());
        assertEquals("b", ((EditText) view.answerContainer.getChildAt(3)).getText().toString());
        assertEquals("paobu", view.getValue());
        assertTrue(view.isAnswerRight());

        ((EditText) view.answerContainer.getChildAt(4)).setText("");
        assertEquals("paob", view.getValue());
        assertFalse(view.isAnswerRight());
    }

    private static void tick(AnswerView view, int option) {
        view.answerContainer.getChildAt(option).findViewById(R.id.checkbox).performClick();
    }

    private AnswerView choice(int answerNum, int... right) {
        AnswerTaskEntity.QuestionEntity q = new AnswerTaskEntity.QuestionEntity();
        q.setType(0);
        q.setAnswerNum(answerNum);
        q.setQuestion("哪些是跑步装备？");
        List<AnswerTaskEntity.OptionEntity> options = new ArrayList<AnswerTaskEntity.OptionEntity>();
        for (int i = 0; i < 3; i++) {
            AnswerTaskEntity.OptionEntity o = new AnswerTaskEntity.OptionEntity();
            o.setDesc("选项" + i);
            for (int r : right) {
                if (r == i) {
                    o.setIsAnswer(1);
                }
            }
            options.add(o);
        }
        q.setOptions(options);
        AnswerView view = new AnswerView(activity);
        view.setQuestion(activity, q, false);
        view.setValue("", 0);
        activity.setContentView(view);
        return view;
    }
}
