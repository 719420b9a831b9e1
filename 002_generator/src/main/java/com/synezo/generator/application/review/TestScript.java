package com.synezo.generator.application.review;

/**
 * This class is used to hold information of the test script.
 */
public final class TestScript {
    /**
     * The test head code.
     */
    private transient String testHead;
    /**
     * The test body (top) code.
     */
    private transient String testBodyTop;
    /**
     * The test body (bottom) code.
     */
    private transient String testBodyBottom;

    /**
    * This is the simple constructor for the class.
    * Instantiates all values to empty.
    */
    public TestScript() {
        // Empty strings, not null, so the getters of a default instance return "" and can be
        // concatenated directly.
        this.testBodyBottom = "";
        this.testBodyTop = "";
        this.testHead = "";
    }

    /**
    * This is the simple constructor for the class.
    * @param head testscript code portion to be added to the head
    * @param bodyTop testscript code portion to be added to the top of <body>
    * @param bodyBottom testscript code portion to be added to the bottom of <body>
    */
    public TestScript(final String head, final String bodyTop, final String bodyBottom) {
        // Values are stored as given. Unlike the no-argument constructor, this one and the setters
        // do not replace null with an empty string.
        this.testHead = head;
        this.testBodyTop = bodyTop;
        this.testBodyBottom = bodyBottom;
    }

    /**
     * This method gets the test script's head code.
     * @return {@link #testHead}
     */
    public String getTestHead() {
        return testHead;
    }

    /**
     * This method sets the test script's head code.
     * @param testHead {@link #testHead}
     */
    public void setTestHead(final String testHead) {
        this.testHead = testHead;
    }

    /**
     * This method gets the test script's top (body) code.
     * @return {@link #testBodyTop}
     */
    public String getTestBodyTop() {
        return testBodyTop;
    }

    /**
     * This method sets the test script's top (body) code.
     * @param testBodyTop {@link #testBodyTop}
     */
    public void setTestBodyTop(final String testBodyTop) {
        this.testBodyTop = testBodyTop;
    }

    /**
     * This method gets the test script's bottom (body) code.
     * @return {@link #testBodyBottom}
     */
    public String getTestBodyBottom() {
        return testBodyBottom;
    }

    /**
     * This method sets the test script's bottom (body) code.
     * @param testBodyBottom {@link #testBodyBottom}
     */
    public void setTestBodyBottom(final String testBodyBottom) {
        this.testBodyBottom = testBodyBottom;
    }

}
