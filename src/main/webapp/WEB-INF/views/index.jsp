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
</body>
</html>
