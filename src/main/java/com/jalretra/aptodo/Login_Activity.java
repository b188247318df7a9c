/*
 * Signs users in either with a typed email and password or through Google Sign-In. Typed
 * credentials go straight to login(), which on success stores them in UserPrefs and moves to
 * Math_home through goToHome(). A Google result fills accountName, accountEmail and accountToken,
 * and verifyAccount() then posts that email and ID token. If the server accepts the pair, it is
 * stored and the user goes home. Otherwise a dialog collects an optional refer code, and
 * createAccount() registers the account and then calls login() with the same email and token. The
 * three account fields are shared state that the dialog buttons and createAccount's success path
 * read later.
 */
package com.jalretra.aptodo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.common.util.AppConfig;
import app.common.util.UserPrefs;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.internal.SignInHelper;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Login_Activity extends AppCompatActivity {

    public EditText emailInput , passwordInput ;

    public ProgressDialog progressDialog ;

    public AlertDialog.Builder alertBuilder ;
    public AppConfig apiUrls ;
    public UserPrefs sessionManager ;

    /**
     * Request code passed to startActivityForResult; onActivityResult only acts on this value.
     */
    public int googleSignInRequestCode = 0 ;

    /**
     * Filled from the Google account in onActivityResult. The ID token stands in as the password
     * for the verify, register and login requests.
     */
    public String accountName , accountEmail , accountToken  ;

    /**
     * Posts a registration that includes the device's ANDROID_ID under the "fcmee" key. On success
     * it logs in with the accountEmail and accountToken fields rather than its own email and
     * password parameters. Those match only because both callers in verifyAccount pass exactly
     * those fields.
     */
    public void createAccount(final String fullname , final String email , final String password , final String refercode){
        final String androidId = Settings.Secure.getString(Login_Activity.this.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        StringRequest request = new StringRequest(Request.Method.POST,
                apiUrls.registerUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            progressDialog.dismiss();

                            JSONObject obj = new JSONObject(response);
                            if (!obj.getBoolean("error")) {

                                Toast.makeText(Login_Activity.this, " Account create Successful  ", Toast.LENGTH_SHORT).show();
                                login(accountEmail,accountToken);



                            }else{

                                // When "error" is true, the server's "message" field is shown as a
                                // toast.
                                Toast.makeText(Login_Activity.this, " "+obj.getString("message"), Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(Login_Activity.this, ""+error, Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", email);
                params.put("password", password);
                params.put("fcmee", androidId);
                params.put("fname", fullname);
                params.put("refer",refercode);

                return params;
            }
        };

        RequestQueue queue = Volley.newRequestQueue(this);
        // Each attempt waits 50000 ms, with Volley's default retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);

    }

    /**
     * Checks whether the Google email and token pair is already known. On success it stores the
     * pair and goes home, leaving the progress dialog to close with the finished activity. On
     * "error" true it closes the progress dialog and opens the refer-code dialog.
     */
    public void verifyAccount(final String uemail , final String upassword){
        StringRequest request = new StringRequest(Request.Method.POST,
                apiUrls.verifyUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {


                            JSONObject obj = new JSONObject(response);
                            if (!obj.getBoolean("error")) {

                              sessionManager.setEmail(uemail);
                              sessionManager.setPassword(upassword);
                                goToHome();

                            }else{

                                progressDialog.dismiss();
                                // No account yet: ask for a refer code before creating one
                                Dialog dialog = new Dialog(Login_Activity.this);
                                dialog.setContentView(R.layout.refer_input);
                                // Sets the entry animation style, and the transparent background
                                // lets the layout's own shape show.
                                dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                final EditText referinput = dialog.findViewById(R.id.referinput);

                                dialog.findViewById(R.id.submitid).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        String refer = referinput.getText().toString().trim() ;

                                        // An empty code is refused with an error on the field, so
                                        // the submit button never registers an account with a
                                        // blank refer code.
                                        if (refer.isEmpty()){

                                            referinput.setError("Entry Refer Code");
                                            referinput.requestFocus();
                                        }else{

                                            createAccount(accountName,accountEmail,accountToken,refer);
                                            dialog.dismiss();
                                        }
                                    }
                                });

                                dialog.findViewById(R.id.skipid).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Skip registers with a single space as the refer code
                                        // instead of an empty string.
                                        createAccount(accountName,accountEmail,accountToken," ");
                                        dialog.dismiss();
                                    }
                                });
                                dialog.findViewById(R.id.closid).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Close only dismisses the dialog, so no account is
                                        // created and the user stays on the login form.
                                        dialog.dismiss();
                                    }
                                });
                                // Back and outside taps do not dismiss this dialog, so one of the
                                // three buttons must be used.
                                dialog.setCancelable(false);
                                dialog.show();


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(Login_Activity.this, ""+error, Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", uemail);
                params.put("password", upassword);
                return params;
            }
        };

        // Unlike login's siblings, this request keeps Volley's default retry policy.
        Volley.newRequestQueue(this).add(request);
    }

    /**
     * Opens the sign-up screen with the same slide animations used for going home.
     */
    public void newacc(View view){

        startActivity(new Intent(Login_Activity.this , Singup_Activity.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for any other request code are only passed to the superclass.
        if (requestCode == googleSignInRequestCode){

            GoogleSignInResult result = SignInHelper.getSignInResultFromIntent(data);


            GoogleSignInAccount account = result.getSignInAccount();
            Task<GoogleSignInAccount> task;

            // Wrap the sign-in result in a task, failed when the status is not successful
            if (result.getStatus().isSuccess() && account != null) {
                task = Tasks.forResult(account);
            } else {
                task = Tasks.forException(ApiExceptionUtil.fromStatus(result.getStatus()));
            }

            try {
                // On a failed status the task holds the ApiException built from it, so getResult
                // throws into the catch and the error is shown as a toast.
                GoogleSignInAccount acct = task.getResult(ApiException.class);
                if (acct != null) {

                    accountName = acct.getDisplayName() ;
                    accountEmail =    acct.getEmail()  ;
                    accountToken =  acct.getIdToken()  ;


                    verifyAccount(accountEmail,accountToken);

                    // Showing the dialog after queueing is fine because Volley delivers responses
                    // on the main thread, which is busy until this method returns.
                    progressDialog.show();



                }
            } catch (ApiException e) {
                Toast.makeText(Login_Activity.this, ""+e, Toast.LENGTH_SHORT).show();
            }


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);


        sessionManager = new UserPrefs(this);
        apiUrls = new AppConfig();
        // This dialog can be cancelled, so the user can dismiss it with back while a request is
        // running.
        progressDialog = new ProgressDialog(this,R.style.Theme_MyDialog);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertBuilder = new AlertDialog.Builder(this);

        emailInput = findViewById(R.id.loginemailtextid);
        passwordInput = findViewById(R.id.loginpasswordtextid);


        // Default sign-in options with email requested, so the account carries an email for the
        // verify request.
        GoogleSignInOptions.Builder optionsBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        optionsBuilder.requestEmail();
        GoogleSignInOptions options = optionsBuilder.build();

        Preconditions.checkNotNull(options);

        // Created once here and captured by the click listener, so every tap reuses the same
        // client and options.
        final GoogleSignInClient signInClient = new GoogleSignInClient(this, options);

        findViewById(R.id.googlesignid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivityForResult(signInClient.getSignInIntent(), googleSignInRequestCode);
            }
        });

        findViewById(R.id.logingobutttonid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                attemptLogin();
            }
        });

    }

    @Override
    public void onStart() {
        Storage.getInstance(this).getSavedDefaultGoogleSignInAccount();
        super.onStart();
    }

    public void goToHome(){

        // commit() writes "logged_in" synchronously before the home screen starts, and finish()
        // removes login from the back stack.
        sessionManager.getEditor().putBoolean("logged_in",true).commit();
        startActivity(new Intent(Login_Activity.this , Math_home.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
        finish();
    }

    /**
     * Both inputs are trimmed, and the first empty one gets an error message and focus. login runs
     * only when both are non-empty, and the progress dialog is shown after the request is queued.
     */
    public void attemptLogin(){

        String email = emailInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim() ;

        if (email.isEmpty()){
            emailInput.setError(" Entry your Email ");
            emailInput.requestFocus();
        }else if (password.isEmpty()){
            passwordInput.setError("Entry your Password");
            passwordInput.requestFocus();
        }else{
            login(email , password);
            progressDialog.show();

        }
    }

    /**
     * On success it saves the given credentials and goes home. On "error" true it shows an alert
     * with the server's message and an OK button that only closes it. A body that is not JSON, or
     * that lacks the "error" key, is only printed.
     */
    public void login(final String email,final String password){

        StringRequest request = new StringRequest(Request.Method.POST,
                apiUrls.loginUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {


                            JSONObject obj = new JSONObject(response);
                            if (!obj.getBoolean("error")) {

                                progressDialog.dismiss();
                                sessionManager.setEmail(email);
                                sessionManager.setPassword(password);
                                goToHome();

                            }else{

                                progressDialog.dismiss();
                                // The shared builder is reset with icon, message, title and
                                // cancelability on each failure before show() builds a new dialog.
                                alertBuilder.setIcon(R.drawable.worning3);
                                alertBuilder.setMessage(obj.getString("message"));
                                alertBuilder.setTitle(" Oops... !");
                                alertBuilder.setCancelable(false);
                                alertBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {


                                    }
                                });
                                alertBuilder.show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(Login_Activity.this, ""+error, Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", email);
                params.put("password", password);
                return params;
            }
        };

        // Each call creates a new request queue with the default retry policy.
        Volley.newRequestQueue(this).add(request);
    }

}
