// Injected into checkout pages: the page's side of the bridge. send and call go to the app's
// AlipayJSBridge interface; receive gets what the app sends and hands it to the page's listeners.
(function () {
  var native = window.AlipayJSBridge;
  if (!native || window.AMSBridge) { return; }
  var listeners = [];
  window.AMSBridge = {
    listen: function (fn) { listeners.push(fn); },
    receive: function (message) {
      for (var i = 0; i < listeners.length; i++) { listeners[i](message); }
    },
    send: function (event, data) {
      native.postMessage(JSON.stringify({ event: event, data: data || {} }));
    },
    call: function (action, params, callbackId) {
      native.postMessage(JSON.stringify({ action: action, params: JSON.stringify(params || {}), callbackId: callbackId || '' }));
    }
  };
})();
