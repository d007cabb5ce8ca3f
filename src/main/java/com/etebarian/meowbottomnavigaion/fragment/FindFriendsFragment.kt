/*
 * Asks for the contacts permission when the view is created and, once the permission is held, logs
 * what getContacts returns. loadContacts either requests the permission or logs directly. The
 * system's answer comes back to onRequestPermissionsResult, which calls loadContacts again only on
 * a grant, so a denial ends the flow with nothing logged.
 */
package com.etebarian.meowbottomnavigaion.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.databinding.FragmentFindfriendslistBinding

//fragment for finding friends from the device contacts
class FindFriendsFragment : Fragment() {

    private lateinit var binding: FragmentFindfriendslistBinding
    companion object {
        /**
         * Request code that matches the permission answer to this request; it can be read from
         * outside but set only here.
         */
        var PERMISSIONS_REQUEST_READ_CONTACTS = 100
            private set
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_findfriendslist, container, false)
        loadContacts()
        return binding.root
    }

    /*
     * Initialize the contact load
     * */
    private fun loadContacts() {
        val builder = StringBuilder()
        // Below API 23 permissions are granted at install, so older devices go straight to
        // logging.
        if (Build.VERSION.SDK_INT >= 23 && requireActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS),PERMISSIONS_REQUEST_READ_CONTACTS)
        } else {
            Log.d("Contact", "Contact : " + getContacts().toString())
        }
    }

    /*
    * Reload the contacts once READ_CONTACTS - permission is granted
    * */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ){
        // grantResults may be empty when the request is interrupted, so its size is checked before
        // index 0 is read.
        if (requestCode == PERMISSIONS_REQUEST_READ_CONTACTS && grantResults.isNotEmpty() && grantResults[0]==PackageManager.PERMISSION_GRANTED) {
            loadContacts()
        }
    }


    /**
     * Returns the contact list, currently always empty
     * */
    private fun getContacts(): StringBuilder {
        val builder = StringBuilder()
        return builder
    }
}
