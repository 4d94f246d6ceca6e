/*
 * Fetches the team members of one user from the absence API and shows them as a list that can be
 * searched by name or user id. newInstance stores the user id in the arguments, and onCreateScreen
 * reads it, wires the views and starts loadViewteamabsence. onViewCreated then attaches the
 * adapter. Each response replaces listteamItem, the full list. Typing and incoming responses both
 * narrow that list into listteamItemChange, and the click listener maps tapped positions through
 * that narrowed list. A pull-to-refresh repeats the request after a delay, and every pending
 * request is dropped in onDestroyView.
 */
package fwg.mdc.btc.ezleave.screen.leaveSearchTeamWork

import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.SearchView
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obmerex.core.screen.ScreenFragment
import com.obmerex.core.util.KeyboardUtil
import com.prirazo.android.artistalbumfinder.extension.getLanguage

import fwg.mdc.btc.ezleave.R
import fwg.mdc.btc.ezleave.adapter.LeaveSearchTeamWorkAdapter
import fwg.mdc.btc.ezleave.adapter.setOnItemClickListener
import fwg.mdc.btc.ezleave.connection.ArticlesApiClient
import fwg.mdc.btc.ezleave.connection.RetrofitBuilder
import fwg.mdc.btc.ezleave.listener.SearchTeamWorkListenter
import fwg.mdc.btc.ezleave.model.viewteamabsence.BodyTeamAbsence
import fwg.mdc.btc.ezleave.model.viewteamabsence.ListteamItem
import fwg.mdc.btc.ezleave.model.viewteamabsence.ResponseTeamAbsence
import fwg.mdc.btc.ezleave.screen.leaveTabBalanceManager.LeaveBalanceManagerScreen

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import org.json.JSONObject

/**
 * The screen is its own SearchView query listener; initInstance registers it with
 * setOnQueryTextListener(this).
 */
class LeaveSearchTeamWorkScreen : ScreenFragment(), SearchView.OnQueryTextListener {
    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var rootview: View
    lateinit var listSearchTeamWork: RecyclerView
    private var serchTeamWork: SearchView? = null
    private var leaveScarchTeamWorkAdapter: LeaveSearchTeamWorkAdapter? = null
    private var txtShowNumApprove: TextView? = null
    private var cross: ImageView? = null
    // The running requests; they are dropped with the view they would update.
    val disposable = CompositeDisposable()
    /**
     * Holds the complete, unfiltered list from the latest response; filtering always starts from
     * here.
     */
    var listteamItem = java.util.ArrayList<ListteamItem>()
    /**
     * Holds the subset currently shown, so that row positions from clicks can be mapped back to
     * team members.
     */
    private var listteamItemChange = java.util.ArrayList<ListteamItem>()
    private var bodyTeamAbsence = BodyTeamAbsence()
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Built on first use, which needs the fragment to be attached, because context!! throws
     * otherwise.
     */
    private val client: ArticlesApiClient by lazy {
        RetrofitBuilder.create(context!!, "https://api.example/")
    }
    private var userid: String? = ""

    companion object {
        /**
         * The id is passed through under "USER_ID". It must not be null, because
         * loadViewteamabsence dereferences it with !!.
         */
        fun newInstance(userid: String?): LeaveSearchTeamWorkScreen {
            var screen = LeaveSearchTeamWorkScreen()
            var bundle = Bundle()
            bundle.putString("USER_ID", userid)
            screen.arguments = bundle
            return screen
        }
    }

    /**
     * The order matters here: userid must be read before the request starts, and initInstance must
     * find serchTeamWork before any response reads its query text.
     */
    override fun onCreateScreen(savedInstanceState: Bundle?): View {
        rootview = InflateView(R.layout.screen_leave_search_team_work)
        if (arguments != null) {
            userid = arguments?.getString("USER_ID")
        }
        initInstance(rootview)
        loadViewteamabsence()
        return rootview
    }

    private fun initInstance(rootview: View) {
        listSearchTeamWork = rootview.findViewById(R.id.list_search_teamwork)
        serchTeamWork = rootview.findViewById(R.id.searchview)
        txtShowNumApprove = rootview.findViewById(R.id.num_noti)
        cross = rootview.findViewById(R.id.btn_cross)
        swipeRefreshLayout = rootview.findViewById(R.id.swipeRefreshLayout)
        setSwipeRefresh(swipeRefreshLayout!!)
        swipeRefreshLayout!!.isRefreshing = false
        cross!!.setOnClickListener {
            UpdateUI(Runnable {
                goback()
            })
        }
        // Recolor the SearchView's internal text field
        val searchEditId = this.serchTeamWork!!.context.resources.getIdentifier("android:id/search_src_text", null, null)
        val searchTextView = this.serchTeamWork!!.findViewById<EditText>(searchEditId)
        searchTextView.setTextColor(ContextCompat.getColor(context!!, R.color.storms_may_sweep))
        searchTextView.setHintTextColor(ContextCompat.getColor(context!!, R.color.storms_may_sweep))
        this.serchTeamWork!!.setOnQueryTextListener(this)
        this.serchTeamWork!!.queryHint = this.resources.getText(R.string.toolbar_teamwork_subordinates)
        // Expands the search field at once and keeps it expanded, then hides the keyboard, so the
        // field is shown without popping up input.
        this.serchTeamWork!!.onActionViewExpanded()
        this.serchTeamWork!!.isIconifiedByDefault = false
        KeyboardUtil.HideKeyboard(rootview)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setAdapter()
    }

    override fun onDestroyView() {
        disposable.clear()
        super.onDestroyView()
    }

    internal fun loadViewteamabsence() {
        disposable.add(client.getViewteamabsence(this.userid!!, getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result: ResponseTeamAbsence ->
                    Log.e("result getViewteamabsence result", result.bodyTeamAbsence.toString())

                    val gson = Gson()
                    // The anonymous TypeToken subclass captures the BodyTeamAbsence type.
                    // Serialising the body to JSON and parsing it back gives a fresh
                    // BodyTeamAbsence instance.
                    val type = object : TypeToken<BodyTeamAbsence>() {

                    }.type
                    bodyTeamAbsence = gson.fromJson(gson.toJson(result.bodyTeamAbsence), type)

                    // The cast succeeds only if listteam is an ArrayList; a null listteam fails
                    // the cast as well.
                    listteamItem = bodyTeamAbsence.listteam as ArrayList<ListteamItem>
                    bodyTeamAbsence.listteam!!.forEach {
                        Log.e("topic LeaveSearchTeamWorkScreen", it!!.empname)
                    }


                    // The response must hold a "head" object and a "body"; getString throws
                    // otherwise, and the list is then left as it is.
                    val jsonObj = JSONObject(gson.toJson(result))
                    JSONObject(jsonObj.getString("head"))
                    jsonObj.getString("body")

                    // The adapter may still be null if the response arrives before onViewCreated;
                    // setAdapter then pushes the current listteamItem itself. Otherwise the rows
                    // and the clicks keep to the text already typed in the search field.
                    listteamItemChange = filter(listteamItem, serchTeamWork!!.query.toString())
                    leaveScarchTeamWorkAdapter?.updateList(listteamItemChange)


                }, { error: Throwable ->

                    Log.e("result getViewteamabsence ERROR", error.toString())
                }))
    }

    private fun setAdapter() {
        // The list starts empty, so until a query or a response fills it, clicks fall back to the
        // full list.
        listteamItemChange = ArrayList()
        listSearchTeamWork.let {
            leaveScarchTeamWorkAdapter = LeaveSearchTeamWorkAdapter(context)
            linearLayoutManager = LinearLayoutManager(context)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            it.layoutManager = linearLayoutManager
            it.itemAnimator = DefaultItemAnimator()
            it.adapter = leaveScarchTeamWorkAdapter
            leaveScarchTeamWorkAdapter?.updateList(listteamItem)
            leaveScarchTeamWorkAdapter?.setOnItemClickListener(object : SearchTeamWorkListenter.onItemClickListener {
                override fun onItemClick(position: Int) {
                    // An empty filtered list is treated as "no filter", and the tapped position
                    // then indexes listteamItem directly.
                    if (listteamItemChange.size != 0) {
                        val item = listteamItemChange[position]
                        // Opens the balance screen for the tapped member, passing the name and
                        // user id together with the fixed flags false, true and false.
                        IntentScreen(LeaveBalanceManagerScreen.newInstance(item.empname!!, item.userid!!, false, true, false))
                    } else {

                        val item = listteamItem[position]
                        IntentScreen(LeaveBalanceManagerScreen.newInstance(item.empname!!, item.userid!!, false, true, false))
                    }
                }
            })
        }
    }


    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    /**
     * The same text is filtered twice, once for the adapter and once for listteamItemChange.
     * Because both results match, click positions line up with the rows. The list is then scrolled
     * back to the top, and the method returns true to mark the change as handled.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        UpdateUI(Runnable {
            if (leaveScarchTeamWorkAdapter != null) {
                leaveScarchTeamWorkAdapter!!.notifyDataSetChanged()
                leaveScarchTeamWorkAdapter!!.updateList(filter(listteamItem, newText!!))
                listteamItemChange = filter(listteamItem, newText)
                listSearchTeamWork.scrollToPosition(0)
            }
        })
        return true
    }

    /**
     * Matches by case-insensitive substring on either empname or userid. For example, the query
     * "AN" becomes "an", so both "Anna" and the id "u12an" match. An empty query keeps every item.
     * Both fields must be non-null, or !! throws.
     */
    private fun filter(models: ArrayList<ListteamItem>, query: String): ArrayList<ListteamItem> {
        val lowerCaseQuery = query.toLowerCase()

        val filteredModelList = java.util.ArrayList<ListteamItem>()
        for (model in models) {
            val name = model.empname!!.toLowerCase()
            if (name.contains(lowerCaseQuery) || model.userid!!.toLowerCase().contains(lowerCaseQuery)){
                filteredModelList.add(model)
            }
        }
        return filteredModelList
    }

    /**
     * The handler and the listener are set up inside UpdateUI. Each pull posts a new runnable that
     * fires after 2000 ms.
     */
    private fun setSwipeRefresh(swipeRefreshLayout: SwipeRefreshLayout) {
        UpdateUI(Runnable {
            var mRunnable: Runnable? = null
            val mHandler = Handler()
            swipeRefreshLayout.setOnRefreshListener {
                // Reload the team list after a short delay
                mRunnable = Runnable {
                    // The full list is emptied before the new request. The spinner is switched off
                    // as soon as the request is issued, not when the response arrives.
                    listteamItem.clear()
                    loadViewteamabsence()
                    swipeRefreshLayout.isRefreshing = false
                }
                mHandler.postDelayed(mRunnable, 2000)
            }
        })
    }
}
