package app.bindings;

import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.components.WebelCloseButton;

/** Binding of R.layout.dialog_chat_options: the option rows and the close button. */
public final class DialogChatOptionsBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout clBook;
    public final ConstraintLayout clBudget;
    public final ConstraintLayout clCamera;
    public final ConstraintLayout clEditDate;
    public final ConstraintLayout clGallery;
    public final WebelCloseButton ivClose;

    public DialogChatOptionsBinding(ConstraintLayout root, ConstraintLayout clBook, ConstraintLayout clBudget,
            ConstraintLayout clCamera, ConstraintLayout clEditDate, ConstraintLayout clGallery,
            WebelCloseButton ivClose) {
        this.root = root;
        this.clBook = clBook;
        this.clBudget = clBudget;
        this.clCamera = clCamera;
        this.clEditDate = clEditDate;
        this.clGallery = clGallery;
        this.ivClose = ivClose;
    }
}
