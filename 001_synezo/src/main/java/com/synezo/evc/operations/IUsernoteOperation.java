/*
 * Operations exposing an ErrorInfo, a settable index and an editable flag.
 */
package com.synezo.evc.operations;

public interface IUsernoteOperation {

    public com.synezo.usernote.ErrorInfo getUsernote();

    public int getIndex();

    public void setIndex(int index);

    public boolean isEditable();

}
