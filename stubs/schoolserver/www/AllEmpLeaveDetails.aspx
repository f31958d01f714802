<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>Leave of the staff</title></head>
<body><h1>Leave of the staff</h1>
<p>The leave applications of the school's staff.</p>
</body></html>
