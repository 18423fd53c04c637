<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>F3</title></head>
<body>
<form method="post" action="serverInfo.do">
  key <input name="key" type="number" value="0">
  value <input name="value">
  <button type="submit">serverInfo</button>
</form>
<form id="watch">
  socketId <input id="socketId" value="page">
  deviceNumber <input id="deviceNumber">
  mobile <input id="mobile">
  plateNumber <input id="plateNumber">
  <button type="submit">watch</button>
</form>
<pre id="log"></pre>
<script>
// STOMP 1.2 over the WebSocket /f3Socket?socketId=X: subscribe /user/t808Msg, then send the device to watch
var ws;
function frame(command, headers, body) {
  var text = command + '\n';
  for (var k in headers) text += k + ':' + headers[k] + '\n';
  return text + '\n' + (body || '') + '\0';
}
document.getElementById('watch').onsubmit = function (e) {
  e.preventDefault();
  var v = function (id) { return document.getElementById(id).value || null; };
  var log = document.getElementById('log');
  if (ws) ws.close();
  ws = new WebSocket((location.protocol == 'https:' ? 'wss://' : 'ws://') + location.host
      + '${pageContext.request.contextPath}/f3Socket?socketId=' + encodeURIComponent(v('socketId')), 'v12.stomp');
  ws.onopen = function () {
    ws.send(frame('CONNECT', {'accept-version': '1.2', host: location.hostname}));
  };
  ws.onmessage = function (m) {
    if (m.data.indexOf('CONNECTED') == 0) {
      ws.send(frame('SUBSCRIBE', {id: 'sub-0', destination: '/user/t808Msg'}));
      ws.send(frame('SEND', {destination: '/app/webSocket/updateDevice'}, JSON.stringify({socketId: v('socketId'),
          deviceNumber: v('deviceNumber'), mobile: v('mobile'), plateNumber: v('plateNumber')})));
    } else if (m.data.indexOf('MESSAGE') == 0) {
      log.textContent = m.data.substring(m.data.indexOf('\n\n') + 2, m.data.length - 1) + '\n' + log.textContent;
    }
  };
};
</script>
</body>
</html>
