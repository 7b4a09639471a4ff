/*
 * Model element giving access to a comments range, with a static d instance and the B its getType
 * returns.
 */
package app.document.model;

import J3.B;
import J3.x0_2;

import M3.d;

public interface CommentsPart extends x0_2 {
    public static final d<CommentsPart> COMMENTS_TYPE
        = new d<>(f3.a_2.J, "comments3da0doctype");
    public static final B COMMENTS_ELEMENT_TYPE = COMMENTS_TYPE.getType();

    CommentsRange getCommentsRange();
}
