/*
 * Stand-in for the native SIP/media engine libgalnefenConnEvt, whose Java side is
 * com.galnefen.connectevent.sdk.GalnefenConnEvtJni. Plain C, no network and no media: every native
 * method of that class exists; requests change a little state (logged in, call state, unique id)
 * and are answered later, from a thread of this library attached to the JVM, through the static
 * GalnefenConnEvtJni.ButeleventNotify(eventId, json) with the JSON keys that
 * GalnefenConnEvtAdapter.handleNotice reads. Arguments are read in the order GalnefenConnEvtAdapter
 * passes them (its only caller). The three libraries loaded before it are built empty.
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/time.h>
#include <time.h>

#define FN(name) JNICALL Java_com_galnefen_connectevent_sdk_GalnefenConnEvtJni_##name
#define CLS JNIEnv *env, jclass cls

/* Connection states (GalnefenConnStatus) and call states (CallStatus). */
enum { CONN_OFFLINE = 1, CONN_LOGGED_IN = 3 };
enum { CS_IDLE = 1, CS_PROCESSING = 3, CS_CONNECTED = 4 };

struct event {
	struct event *next;
	long long due;  /* ms, monotonic */
	int id;
	int call;       /* nonzero: belongs to that call, dropped once the call has ended */
	int callStatus; /* call state to take on delivery, or 0 */
	char *json;
};

static JavaVM *jvm;
static jclass notifyClass;
static jmethodID notifyMethod;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t wake = PTHREAD_COND_INITIALIZER;
static struct event *head, *tail;
static int started;

static int connStatus = CONN_OFFLINE;
static int callStatus = CS_IDLE;
static int activeCall;   /* id of the current call, 0 when none */
static int lastCall;
static int lastSeq;
static int lastGroup;
static char uniqueId[128];
static int answerVideo = 1; /* ext property 70: 0 answers the next call with voice only */

static long long now_ms(void)
{
	struct timespec ts;
	clock_gettime(CLOCK_MONOTONIC, &ts);
	return (long long)ts.tv_sec * 1000 + ts.tv_nsec / 1000000;
}

static long long wall_ms(void)
{
	struct timeval tv;
	gettimeofday(&tv, NULL);
	return (long long)tv.tv_sec * 1000 + tv.tv_usec / 1000;
}

static void *deliver(void *unused)
{
	JNIEnv *env;
	(void)unused;
	(*jvm)->AttachCurrentThreadAsDaemon(jvm, (void **)&env, NULL);
	pthread_mutex_lock(&lock);
	for (;;) {
		while (head == NULL)
			pthread_cond_wait(&wake, &lock);
		long long wait = head->due - now_ms();
		if (wait > 0) {
			struct timespec until;
			clock_gettime(CLOCK_REALTIME, &until);
			until.tv_sec += wait / 1000;
			until.tv_nsec += (wait % 1000) * 1000000;
			if (until.tv_nsec >= 1000000000) {
				until.tv_sec++;
				until.tv_nsec -= 1000000000;
			}
			pthread_cond_timedwait(&wake, &lock, &until);
			continue;
		}
		struct event *e = head;
		head = e->next;
		if (head == NULL)
			tail = NULL;
		int send = e->call == 0 || e->call == activeCall;
		if (send && e->callStatus)
			callStatus = e->callStatus;
		pthread_mutex_unlock(&lock);
		if (send) {
			jstring json = (*env)->NewStringUTF(env, e->json);
			(*env)->CallStaticVoidMethod(env, notifyClass, notifyMethod, (jint)e->id, json);
			if ((*env)->ExceptionCheck(env))
				(*env)->ExceptionDescribe(env), (*env)->ExceptionClear(env);
			(*env)->DeleteLocalRef(env, json);
		}
		free(e->json);
		free(e);
		pthread_mutex_lock(&lock);
	}
	return NULL;
}

/* Queues event id with the printf-formatted JSON, delivered after delay ms. Call with lock held. */
static void post(int delay, int id, int call, int newCallStatus, const char *fmt, ...)
{
	struct event *e = calloc(1, sizeof *e);
	va_list ap;
	va_start(ap, fmt);
	int n = vsnprintf(NULL, 0, fmt, ap);
	va_end(ap);
	e->json = malloc(n + 1);
	va_start(ap, fmt);
	vsnprintf(e->json, n + 1, fmt, ap);
	va_end(ap);
	e->due = now_ms() + delay;
	e->id = id;
	e->call = call;
	e->callStatus = newCallStatus;
	if (tail)
		tail->next = e;
	else
		head = e;
	tail = e;
	pthread_cond_signal(&wake);
}

/* s as the inside of a JSON string literal (quotes and backslashes escaped); free the result. */
static char *esc(JNIEnv *env, jstring s)
{
	const char *in = s ? (*env)->GetStringUTFChars(env, s, NULL) : "";
	char *out = malloc(strlen(in) * 2 + 1), *o = out;
	for (const char *p = in; *p; p++) {
		if (*p == '"' || *p == '\\')
			*o++ = '\\';
		*o++ = (*p == '\n' || *p == '\r') ? ' ' : *p;
	}
	*o = 0;
	if (s)
		(*env)->ReleaseStringUTFChars(env, s, in);
	return out;
}

JNIEXPORT void FN(GalnefenInitJni)(CLS)
{
	pthread_mutex_lock(&lock);
	if (!started) {
		pthread_t t;
		(*env)->GetJavaVM(env, &jvm);
		notifyClass = (*env)->NewGlobalRef(env, cls);
		notifyMethod = (*env)->GetStaticMethodID(env, cls, "ButeleventNotify", "(ILjava/lang/String;)V");
		pthread_create(&t, NULL, deliver, NULL);
		pthread_detach(t);
		started = 1;
	}
	pthread_mutex_unlock(&lock);
}

/* ---- lifecycle and account ---- */

JNIEXPORT jint FN(GalnefenInit)(CLS, jstring config)
{
	pthread_mutex_lock(&lock);
	post(10, 10001, 0, 0, "{\"reason\":0}");
	pthread_mutex_unlock(&lock);
	return 0;
}

JNIEXPORT jint FN(GalnefenUnInit)(CLS)
{
	pthread_mutex_lock(&lock);
	connStatus = CONN_OFFLINE;
	callStatus = CS_IDLE;
	activeCall = 0;
	post(10, 10002, 0, 0, "{\"reason\":0}");
	pthread_mutex_unlock(&lock);
	return 0;
}

JNIEXPORT jint FN(GalnefenRegister)(CLS, jstring appkey, jstring password)
{
	pthread_mutex_lock(&lock);
	post(10, 10003, 0, 0, "{\"reason\":0,\"szNubeNum\":\"%08d\"}", 10000000 + ++lastSeq);
	pthread_mutex_unlock(&lock);
	return 0;
}

JNIEXPORT jint FN(GalnefenUnRegister)(CLS, jstring appkey, jstring num, jstring password)
{
	pthread_mutex_lock(&lock);
	post(10, 10004, 0, 0, "{\"reason\":0}");
	pthread_mutex_unlock(&lock);
	return 0;
}

JNIEXPORT jint FN(GalnefenLogin)(CLS, jstring appkey, jstring num, jstring password, jstring nick, jstring devId)
{
	pthread_mutex_lock(&lock);
	connStatus = CONN_LOGGED_IN;
	post(10, 10005, 0, 0, "{\"reason\":0}");
	pthread_mutex_unlock(&lock);
	return 0;
}

/* The adapter passes (appkey, token, num, nickname, device id). */
JNIEXPORT jint FN(GalnefenLoginWithToken)(CLS, jstring appkey, jstring token, jstring num, jstring nick, jstring devId)
{
	char *t = esc(env, token);
	pthread_mutex_lock(&lock);
	connStatus = CONN_LOGGED_IN;
	post(10, 10041, 0, 0, "{\"reason\":0,\"token\":\"%s\"}", t);
	pthread_mutex_unlock(&lock);
	free(t);
	return 0;
}

JNIEXPORT jint FN(GalnefenLogout)(CLS)
{
	pthread_mutex_lock(&lock);
	connStatus = CONN_OFFLINE;
	post(10, 10006, 0, 0, "{\"reason\":0}");
	pthread_mutex_unlock(&lock);
	return 0;
}

JNIEXPORT jint FN(GalnefenUpLoadLog)(CLS)
{
	pthread_mutex_lock(&lock);
	post(10, 10046, 0, 0, "{\"reason\":0}");
	pthread_mutex_unlock(&lock);
	return 0;
}

JNIEXPORT jstring FN(GetGalnefenConnStatus)(CLS)
{
	char buf[96];
	pthread_mutex_lock(&lock);
	snprintf(buf, sizeof buf, "{\"reason\":0,\"callStatus\":%d,\"connStatus\":%d}", callStatus, connStatus);
	pthread_mutex_unlock(&lock);
	return (*env)->NewStringUTF(env, buf);
}

JNIEXPORT jstring FN(GalnefenGetUniqueId)(CLS)
{
	pthread_mutex_lock(&lock);
	jstring id = (*env)->NewStringUTF(env, uniqueId);
	pthread_mutex_unlock(&lock);
	return id;
}

JNIEXPORT jint FN(GalnefenSetUniqueId)(CLS, jstring id)
{
	const char *s = (*env)->GetStringUTFChars(env, id, NULL);
	pthread_mutex_lock(&lock);
	snprintf(uniqueId, sizeof uniqueId, "%s", s);
	pthread_mutex_unlock(&lock);
	(*env)->ReleaseStringUTFChars(env, id, s);
	return 0;
}

/*
 * ---- calls: the far end rings and answers at once. With no network there is no one to call in:
 * an incoming call is played by calling GalnefenConnEvtJni.ButeleventNotify(10010, ...) as the
 * engine would; AnswerCall and HangupCall then act on it. ----
 */

static jint start_call(int mediaType)
{
	pthread_mutex_lock(&lock);
	if (connStatus != CONN_LOGGED_IN || activeCall) {
		pthread_mutex_unlock(&lock);
		return -1;
	}
	activeCall = ++lastCall;
	callStatus = CS_PROCESSING;
	post(10, 10007, activeCall, 0, "{\"sid\":\"%d\"}", activeCall);
	post(50, 10008, activeCall, CS_CONNECTED, "{\"mediaFormat\":%d,\"sid\":\"%d\"}",
			mediaType == 2 ? 16 : 0, activeCall);
	pthread_mutex_unlock(&lock);
	return 0;
}

JNIEXPORT jint FN(GalnefenMakeCall)(CLS, jstring num, jint mediaType, jstring nick, jstring cad, jint cadLen)
{
	return start_call(mediaType);
}

JNIEXPORT jint FN(GalnefenMonitorCall)(CLS, jstring num, jint mediaType, jstring cad)
{
	return start_call(mediaType);
}

JNIEXPORT jint FN(GalnefenAnswerCall)(CLS)
{
	pthread_mutex_lock(&lock);
	if (!activeCall)
		activeCall = ++lastCall; /* the incoming call */
	post(10, 10008, activeCall, CS_CONNECTED, "{\"mediaFormat\":%d,\"sid\":\"%d\"}", answerVideo ? 16 : 0, activeCall);
	answerVideo = 1;
	pthread_mutex_unlock(&lock);
	return 0;
}

JNIEXPORT jint FN(GalnefenHangupCall)(CLS, jint reason)
{
	pthread_mutex_lock(&lock);
	int sid = activeCall;
	activeCall = 0;
	callStatus = CS_IDLE;
	post(10, 10009, 0, 0, "{\"reason\":%d,\"sid\":\"%d\",\"jsonData\":\"\"}", (int)reason, sid);
	pthread_mutex_unlock(&lock);
	return 0;
}

/* No media: pictures and recordings fail. */
JNIEXPORT jint FN(GalnefenTakePicture)(CLS, jint seqNum, jint quality)
{
	pthread_mutex_lock(&lock);
	post(10, 10020, 0, 0, "{\"reason\":-1,\"seqNum\":%d,\"picPath\":\"\"}", (int)seqNum);
	pthread_mutex_unlock(&lock);
	return 0;
}

JNIEXPORT jint FN(GalnefenStartRecord)(CLS, jint type, jboolean voice)
{
	pthread_mutex_lock(&lock);
	post(10, 10021, 0, 0, "{\"reason\":-1,\"type\":%d,\"recPath\":\"\"}", (int)type);
	pthread_mutex_unlock(&lock);
	return 0;
}

JNIEXPORT jint FN(GalnefenStopRecord)(CLS, jint type) { return 0; }

/* ---- messages ---- */

static void message_sent(JNIEnv *env, int id, jstring msgId)
{
	char *m = esc(env, msgId);
	pthread_mutex_lock(&lock);
	post(10, id, 0, 0, "{\"msgId\":\"%s\",\"result\":0,\"sendTime\":\"%lld\"}", m, wall_ms());
	pthread_mutex_unlock(&lock);
	free(m);
}

/* The adapter passes the message id fifth. */
JNIEXPORT jint FN(GalnefenIMSendMessage)(CLS, jstring type, jstring title, jobjectArray recvs, jint n,
		jstring msgId, jstring text, jstring url, jint duration, jstring ext)
{
	message_sent(env, 10017, msgId);
	return 0;
}

/* The adapter passes the text fifth and the message id sixth. */
JNIEXPORT jint FN(IMSendMessageComb)(CLS, jstring type, jstring title, jobjectArray recvs, jint n,
		jstring text, jstring msgId, jstring path, jint timeout, jint duration, jstring ext)
{
	message_sent(env, 10028, msgId);
	return 0;
}

/* The adapter passes the message id first. */
JNIEXPORT jint FN(GalnefenSendGroupMessage)(CLS, jstring msgId, jstring type, jstring groupId, jstring text,
		jstring url, jint duration, jstring ext)
{
	message_sent(env, 10039, msgId);
	return 0;
}

/* The adapter passes (type, group, text, message id, ...). */
JNIEXPORT jint FN(IMSendGroupMessageComb)(CLS, jstring type, jstring groupId, jstring text, jstring msgId,
		jstring path, jint timeout, jint duration, jstring ext)
{
	message_sent(env, 10047, msgId);
	return 0;
}

/* The adapter passes (path, timeout, sequence id); the file stays where it is. */
JNIEXPORT jint FN(GalnefenIMUpLoadFile)(CLS, jstring path, jint timeout, jstring seqId)
{
	char *p = esc(env, path), *s = esc(env, seqId);
	pthread_mutex_lock(&lock);
	post(10, 10019, 0, 0, "{\"seqId\":\"%s\",\"urlJson\":\"{\\\"url\\\":\\\"file://%s\\\"}\"}", s, p);
	pthread_mutex_unlock(&lock);
	free(p);
	free(s);
	return 0;
}

JNIEXPORT jint FN(GalnefenSendShortMsg)(CLS, jstring number, jstring message)
{
	pthread_mutex_lock(&lock);
	int seq = ++lastSeq;
	post(10, 10042, 0, 0, "{\"msgId\":%d,\"reason\":0}", seq);
	pthread_mutex_unlock(&lock);
	return seq;
}

JNIEXPORT jint FN(GalnefenSendOnlineNotify)(CLS, jstring dest, jstring info)
{
	pthread_mutex_lock(&lock);
	int seq = ++lastSeq;
	post(10, 10022, 0, 0, "{\"reason\":0,\"seqNum\":%d}", seq);
	pthread_mutex_unlock(&lock);
	return seq;
}

JNIEXPORT jint FN(GalnefenCheckMsg)(CLS) { return 0; }

/* ---- groups: each operation succeeds and is reported with its function code and sequence ---- */

static jint group_done(JNIEnv *env, int function, jstring groupId)
{
	char *g = esc(env, groupId), created[16];
	pthread_mutex_lock(&lock);
	int seq = ++lastSeq;
	if (function == 6201)
		snprintf(created, sizeof created, "%d", ++lastGroup);
	post(10, 10037, 0, 0, "{\"result\":0,\"type\":%d,\"message\":\"{\\\"groupId\\\":\\\"%s\\\"}\",\"seq\":%d}",
			function, function == 6201 ? created : g, seq);
	pthread_mutex_unlock(&lock);
	free(g);
	return seq;
}

JNIEXPORT jint FN(GalnefenGroupCreate)(CLS, jstring name, jstring head, jstring users) { return group_done(env, 6201, NULL); }
JNIEXPORT jint FN(GalnefenGroupUpdate)(CLS, jstring id, jstring name, jstring head) { return group_done(env, 6202, id); }
JNIEXPORT jint FN(GalnefenGroupAddUsers)(CLS, jstring id, jstring users) { return group_done(env, 6203, id); }
JNIEXPORT jint FN(GalnefenGroupDelUsers)(CLS, jstring id, jstring users) { return group_done(env, 6204, id); }
JNIEXPORT jint FN(GalnefenGroupQuit)(CLS, jstring id, jstring owner) { return group_done(env, 6205, id); }
JNIEXPORT jint FN(GalnefenGroupDelete)(CLS, jstring id) { return group_done(env, 6206, id); }
JNIEXPORT jint FN(GalnefenGroupQueryDetail)(CLS, jstring id) { return group_done(env, 6207, id); }
JNIEXPORT jint FN(GalnefenGroupGetAll)(CLS) { return group_done(env, 6208, NULL); }

/* ---- settings, video and agent requests: accepted, nothing to report ---- */

JNIEXPORT jint FN(GalnefenNpsChange)(CLS, jstring nps) { return 0; }
JNIEXPORT void FN(InitVcoreSdk)(CLS, jobject surface) {}
JNIEXPORT void FN(UninitVcoreSdk)(CLS) {}
JNIEXPORT jint FN(EnableCamera)(CLS, jboolean open) { return 0; }
JNIEXPORT void FN(SetCalibrationProperty)(CLS, jint value) {}
JNIEXPORT jint FN(GalnefenProcessNetChange)(CLS, jstring ip) { return 0; }
JNIEXPORT jint FN(GalnefenSetEchoDelay)(CLS, jint delay) { return 0; }
JNIEXPORT jint FN(GalnefenSetBandWidth)(CLS, jint recv, jint send) { return 0; }
JNIEXPORT jint FN(GalnefenSetVideoAbility)(CLS, jint ability) { return 0; }
JNIEXPORT void FN(PushFrame)(CLS, jlong timestamp, jbyteArray frame) {}
JNIEXPORT void FN(PushFrame4Stop)(CLS) {}
JNIEXPORT void FN(SetExtIntProperty)(CLS, jint id, jint value)
{
	if (id == 70) {
		pthread_mutex_lock(&lock);
		answerVideo = value;
		pthread_mutex_unlock(&lock);
	}
}

JNIEXPORT void FN(SetExtStrProperty)(CLS, jint id, jstring value) {}
JNIEXPORT jint FN(AssocateAgent)(CLS, jstring queue, jstring type, jstring level) { return 0; }
JNIEXPORT jint FN(UnAssocateAgent)(CLS, jstring queue, jstring extra) { return 0; }
JNIEXPORT jint FN(GalnefenGetAccessNumQueueSize)(CLS, jstring num) { return 0; }
JNIEXPORT jint FN(GalnefenGetAgentStatus)(CLS) { return 0; }
JNIEXPORT jint FN(UserCallReq)(CLS, jstring called, jstring caller, jint alt) { return 0; }
JNIEXPORT jint FN(GalnefenOccupyingAgent)(CLS, jstring queue, jstring data, jint prio, jstring extra) { return 0; }
JNIEXPORT jint FN(GalnefenAcdOccupyingAgent)(CLS, jstring event, jstring queue, jint type, jstring remark, jint caller) { return 0; }
JNIEXPORT jint FN(GalnefenReleaseAgent)(CLS, jstring queue, jstring extra) { return 0; }
JNIEXPORT jint FN(GalnefenAcdMakeCall)(CLS, jstring src, jint type, jstring dest, jstring extra, jint caller, jint media) { return 0; }
JNIEXPORT jint FN(GalnefenSetGpsInfo)(CLS, jfloat lon, jfloat lat, jfloat angle) { return 0; }
JNIEXPORT jint FN(GalnefenSetRootFilePath)(CLS, jstring dir) { return 0; }
JNIEXPORT jint FN(GalnefenRecoverDefaultSetting)(CLS) { return 0; }
JNIEXPORT jint FN(GalnefenOccupyingAgentEvent)(CLS, jstring queue, jstring data, jint prio, jstring extra) { return 0; }
JNIEXPORT jint FN(GalnefenSetBusy)(CLS, jboolean busy) { return 0; }
