/*
 * ObjectBox entity in the user_books table that adds nothing to Book.
 */
package com.daltedex.literaturemodule.data.db.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.NameInDb

@Entity
@NameInDb("user_books")
class UserBook : Book() {

}
