package cn.obvolor.authentication.server;

import android.os.Bundle;
import cn.obvolor.authentication.server.RealAuthManager;

// Bound through the action android.intent.action.AuthenticationService; extras carry the client's
// Messenger under "messenger".
interface AuthManager {
    RealAuthManager getInstance(in Bundle extras);
}
