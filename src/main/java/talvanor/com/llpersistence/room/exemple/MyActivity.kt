/*
 * Screen that takes text from a field and, on a button click, asks its presenter to store it. It
 * then shows the stored model's id and value, or a short error toast. Constructing MyPresenter
 * fills the lateinit presenter field through its init block, so that must happen before any click
 * reaches presenter.
 */
package talvanor.com.llpersistence.room.exemple

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.example.olivier.myapplication.MyDBManagers
import com.example.olivier.myapplication.MyModel
import kotlinx.android.synthetic.main.activity_main.*
import talvanor.com.llpersistence.R
import talvanor.com.llpersistence.room.exemple.presenter.MyContract
import talvanor.com.llpersistence.room.exemple.presenter.MyPresenter

class MyActivity : AppCompatActivity(), MyContract.View {

    override lateinit var presenter: MyContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // The presenter registers itself as this view's presenter
        MyPresenter(this)
        MyDBManagers.init(this)
        btn_search.setOnClickListener({
            // Empty input is ignored, so a blank value is never saved.
            if (edit_search.text.toString().length > 0) {
                presenter.saveModelCoroutine(edit_search.text.toString())
            }
        })
    }

    override fun doOnError(t: Throwable?) {
        // Falls back to a fixed text when the throwable or its message is null.
        Toast.makeText(this, t?.message ?: "Error", Toast.LENGTH_SHORT).show()
    }

    override fun displayMyModel(value: MyModel) {
        txt_search_result.setText("My Id " + value.id + ", my value: " + value.value + " ")
    }
}
