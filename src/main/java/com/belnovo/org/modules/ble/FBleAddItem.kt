/*
 * Dialog that registers the device whose MAC FBleAdd placed in the companion field mac. On OK it
 * builds a Ble record from the entered name and optional description, inserts it through
 * Logic.mBle, closes, and refreshes the FBleAdd list if that fragment exists. Any exception,
 * including an empty name, is shown as a toast and leaves the dialog open.
 */
package com.belnovo.org.modules.ble

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import com.belnovo.org.databinding.FBleAddItemBinding
import com.belnovo.org.logic.AuthSystem
import com.belnovo.org.logic.Logic
import com.belnovo.org.props.PropState

import java.util.Date

class FBleAddItem : DialogFragment() {

    private var _binding: FBleAddItemBinding? = null

    private val binding get() = _binding!!

    private val TAG = "myapp.FBleAddItem"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        _binding = FBleAddItemBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.txtMac.setText(mac)
        binding.btnCancel.setOnClickListener{ dismiss() }
        binding.btnOK.setOnClickListener{ onBtnOK() }


    }

    fun onBtnOK(){
        try{

            val name = binding.editName.text.toString()
            val descr = binding.editDescr.text.toString()

            // Throwing here sends the message to the catch block's toast, so the dialog stays open
            // for correction.
            if(name.isEmpty()) throw Exception("Name can't be empty")

            // One timestamp, in epoch milliseconds, is passed for both time arguments of the
            // record.
            val time = Date().time

            val ble = Ble(
                PropState(),
                AuthSystem.generateId(),
                time,
                mac,
                name,
                time,
                AuthSystem.auth!!.id,
                descr.ifEmpty{ null }
            )

            // If mBle or its ble is null, nothing is inserted, yet the dialog still closes below.
            Logic.mBle?.ble?.insert(ble)

            dismiss()
            FBleAdd.instance?.updateList()
        }catch (exc:Exception){
            Toast.makeText(context,exc.message,Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    companion object {
        /**
         * Shown in the MAC field until FBleAdd.onRegisterClick assigns a real MAC.
         */
        var mac = "???"
    }
}
