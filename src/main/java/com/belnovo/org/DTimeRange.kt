/*
 * A dialog for choosing a time filter type and its parameters, then applying it with
 * Logic.setTimeFilter. onViewCreated reads the current filter, checks the matching radio button
 * and preloads the dates and day count. Changing the radio button only toggles which inputs are
 * visible. Two inner listener objects open date pickers, each limited by the other date, and store
 * the chosen day through setters that also refresh the labels. OK packs the selection into a
 * JSONObject for TimeFilterFactory; any exception becomes a toast and leaves the dialog open.
 */
package com.belnovo.org

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.orhanobut.hawk.Hawk
import com.belnovo.org.data.From
import com.belnovo.org.data.FromTo
import com.belnovo.org.data.LastNDays
import com.belnovo.org.data.ThisMonth
import com.belnovo.org.data.ThisWeek
import com.belnovo.org.data.TimeFilter
import com.belnovo.org.data.TimeFilterFactory
import com.belnovo.org.data.Today
import com.belnovo.org.databinding.DTimeRangeBinding
import com.belnovo.org.logic.Logic
import java.util.Calendar
import org.json.JSONObject

class DTimeRange : DialogFragment() {
    private val TAG = "myapp.DTimeRange"

    private var _binding: DTimeRangeBinding? = null
    private val binding get() = checkNotNull(_binding)

    /**
     * The setter writes to the binding, so assigning it while no view exists throws. The same date
     * text goes to txtFrom1, used by the From type, and to txtFrom2, used by the FromTo type.
     */
    var timeFrom: Long? = null
        set(v) {
            field = v
            binding.txtFrom1.text = Utils.timeToDateString(field)
            binding.txtFrom2.text = binding.txtFrom1.text
        }

    /**
     * Like timeFrom, this needs a live binding. Only txtTo shows this value.
     */
    var timeTo: Long? = null
        set(v) {
            field = v
            binding.txtTo.text = Utils.timeToDateString(field)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DTimeRangeBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val timeFilter = Logic.timeFilter.value
        var selectedId = R.id.radioNull
        // A null filter leaves radioNull checked. Otherwise each known filter class maps to its
        // own radio button.
        if (timeFilter == null)
        else
            when (timeFilter) {
                is Today ->  selectedId = R.id.radioToday
                is ThisWeek -> selectedId = R.id.radioThisWeek
                is ThisMonth -> selectedId = R.id.radioThisMonth
                is LastNDays -> selectedId = R.id.radioLastNDays
                is From -> selectedId = R.id.radioFrom
                is FromTo -> selectedId = R.id.radioFromTo
            }
        binding.typeSelector.check(selectedId)

        // t1 and t2 are copied for every filter type. For example, an active ThisWeek filter
        // pre-fills both pickers with its week bounds, ready if the user switches to From or
        // FromTo.
        if (timeFilter != null) {
            timeFrom = timeFilter.t1
            timeTo = timeFilter.t2
            if (timeFilter is LastNDays)
                binding.editNumber.setText(timeFilter.n.toString())
        }
        // This is called directly because the change listener is attached only below, so the
        // check() call above did not trigger it.
        updateParamVisibility()

        binding.btnCancel.setOnClickListener {onBtnCancel()}
        binding.btnOK.setOnClickListener {onBtnOK()}
        binding.typeSelector.setOnCheckedChangeListener { _, _ -> onTypeChanged() }
        binding.txtFrom1.setOnClickListener { timeFromInput.showDialog() }
        binding.txtFrom2.setOnClickListener { timeFromInput.showDialog() }
        binding.txtTo.setOnClickListener { timeToInput.showDialog() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Opens on the date of the given time, or on today when time is null. It returns null when
     * Utils.timeToCalendar gives null, and the callers then show no picker. The MONTH value is
     * 0-based, which DatePickerDialog also expects.
     */
    fun createDatePickerDialog(time: Long?, listener: DatePickerDialog.OnDateSetListener): DatePickerDialog? {
        val calendar = if (time == null) Calendar.getInstance() else Utils.timeToCalendar(time)
        return if (calendar == null) null
        else DatePickerDialog(requireContext(), listener,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH))
    }

    val timeFromInput = TimeFromInput()

    inner class TimeFromInput : DatePickerDialog.OnDateSetListener {
        // c.set(year, month, day) keeps the current clock time taken by getInstance.
        // Utils.setMinTimeOfDay adjusts the time of day before the value is stored.
        override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
            val c = Calendar.getInstance()
            c.set(year, month, dayOfMonth)
            Utils.setMinTimeOfDay(c)
            this@DTimeRange.timeFrom = c.timeInMillis
        }
        fun showDialog() {
            val d = createDatePickerDialog(this@DTimeRange.timeFrom, this)
            if (d != null) {
                this@DTimeRange.timeTo?.also {
                    // The From picker cannot go past the current To time, which keeps the range
                    // ordered.
                    d.datePicker.maxDate = it
                }
                d.show()
            }
        }
    }

    val timeToInput = TimeToInput()

    inner class TimeToInput : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
            val c = Calendar.getInstance()
            c.set(year, month, dayOfMonth)
            Utils.setMaxTimeOfDay(c)
            this@DTimeRange.timeTo = c.timeInMillis
        }
        fun showDialog() {
            val d = createDatePickerDialog(this@DTimeRange.timeTo, this)
            if (d != null) {
                this@DTimeRange.timeFrom?.also {
                    // The To picker cannot go before the current From time.
                    d.datePicker.minDate = it
                }
                d.show()
            }
        }
    }

    /**
     * txtFrom1 is shown only for From, txtFrom2 and txtTo only for FromTo, and editNumber only for
     * LastNDays. Every other type shows no inputs.
     */
    fun updateParamVisibility() {
        val selectedId = binding.typeSelector.checkedRadioButtonId
        binding.txtFrom1.visibility = if (selectedId == R.id.radioFrom) View.VISIBLE else View.GONE
        binding.txtFrom2.visibility = if (selectedId == R.id.radioFromTo) View.VISIBLE else View.GONE
        binding.txtTo.visibility = binding.txtFrom2.visibility
        binding.editNumber.visibility = if (selectedId == R.id.radioLastNDays) View.VISIBLE else View.GONE
    }

    fun onTypeChanged() {
        updateParamVisibility()
    }


    fun onBtnCancel() {
        Hawk.put("tr_shown", true)
        dismiss()
    }

    private fun readN(): Int {
        // Blank or non-numeric text becomes 0 and fails the check too. For example, "" gives 0 and
        // throws, while "7" returns 7.
        val n = binding.editNumber.text.toString().toIntOrNull() ?: 0
        if (n < 1) throw Exception("days number must be 1 or greater")
        return n
    }

    private fun readTimeFrom(): Long {
        return timeFrom ?: throw Exception("Time From is not set")
    }

    fun onBtnOK() {
        try {
            var filter: TimeFilter? = null
            val selectedId = binding.typeSelector.checkedRadioButtonId
            if (selectedId != R.id.radioNull) {
                val filterParams = JSONObject()
                // radioNull is handled above, so this else branch is reached only when no known
                // button is checked.
                val classname = when (selectedId) {
                    R.id.radioToday -> "Today"
                    R.id.radioThisWeek -> "ThisWeek"
                    R.id.radioThisMonth -> "ThisMonth"
                    R.id.radioLastNDays -> "LastNDays"
                    R.id.radioFrom -> "From"
                    R.id.radioFromTo -> "FromTo"
                    else -> throw Exception("there is no selected element")
                }
                filterParams.put("classname", classname)
                // Every parameter is written whatever the type. A null value leaves its key out of
                // the JSONObject, so an empty number field or an unset date simply has no "n",
                // "from" or "to" key.
                filterParams.put("n", binding.editNumber.text.toString().toIntOrNull())
                filterParams.put("from", timeFrom)
                filterParams.put("to", timeTo)
                // The factory logs a failing constructor (e.g. a count below 1, a missing date) and
                // returns null; that is refused here instead of being applied as "no filter".
                filter = TimeFilterFactory.createTimeFilter(filterParams)
                    ?: throw Exception("wrong parameters for $classname")
            }
            // Reached only if the factory gave a filter. On an exception the dialog stays open and
            // the message is shown as a toast.
            Hawk.put("tr_shown", true)
            dismiss()
            // A null filter, from radioNull, is passed on as is.
            Logic.setTimeFilter(filter)
        } catch (e: Exception) {
            // The exception message from readN, from the factory result check or from the missing
            // selection is what the user sees.
            Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
        }
    }
}
