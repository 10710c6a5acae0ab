package com.elmelor.model.trader;

/**
 * One feedback answer: the question id and the chosen answer id.
 */
public class FeedbackBuyerItem {

    private String question;
    private String answer;

    public FeedbackBuyerItem(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
